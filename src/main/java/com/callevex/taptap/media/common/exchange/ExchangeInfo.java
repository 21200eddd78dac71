/*
 * Plain holder of two public strings, a label and a text.
 */
package com.callevex.taptap.media.common.exchange;

public class ExchangeInfo {

    /**
     * 自定义字符串标识
     */
    public String label;

    public String text;
}
