/*
 * Empty listener type accepted by the root views' setOnExchangeFinishListener; it declares no
 * callbacks.
 */
package com.callevex.taptap.media.common.exchange;

public interface ExchangeFinishListener {
}
