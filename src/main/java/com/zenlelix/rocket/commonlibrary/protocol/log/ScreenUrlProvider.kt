/*
 * Contract for supplying a screen URL, which an implementation may return as null.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

interface ScreenUrlProvider {
    fun getScreenUrl(): String?
}
