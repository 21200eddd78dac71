/*
 * Declares a single contract for supplying a non-null screen URL string.
 */
package com.zenlelix.rocket.commonlibrary.log

interface ScreenUrlProvider {
    fun getScreenUrl(): String
}
