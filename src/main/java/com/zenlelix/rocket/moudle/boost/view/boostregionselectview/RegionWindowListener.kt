/*
 * Callbacks from the region panel: no region could be resolved, a region was confirmed with OK, or
 * the user cancelled.
 */
package com.zenlelix.rocket.moudle.boost.view.boostregionselectview

import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean

interface RegionWindowListener {
    fun onNoRegionAvailable()
    fun onRegionConfirmed(region: RegionBean)
    fun onCancel()
}
