/*
 * Callback contract for being told when boosting starts and stops.
 */
package com.zenlelix.rocket.component.boostingwindow

interface BoostingWindowListener {
    fun onBoostingStart()
    fun onBoostingStop()
}
