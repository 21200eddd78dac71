/*
 * Exposes a medium-size image URL and the large-image URL.
 */
package com.taptap.support.bean;

public interface ImageUrls {
    String getMediumUrl();

    /**
     * 获取大图的url
     */
    String getUrl();
}
