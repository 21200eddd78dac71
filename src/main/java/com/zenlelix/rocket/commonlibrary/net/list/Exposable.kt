/*
 * Interface pairing a visibility-change callback for a position with a boolean eligibility check.
 */
package com.zenlelix.rocket.commonlibrary.net.list

interface Exposable {
    fun onExposureChanged(visible: Boolean, position: Int)
    fun isExposable(): Boolean
}
