/*
 * Chooses the product name once, on first use, based on the region.
 */
package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper

object ProductNameHolder {
    val productName: String = if (AppDeviceHelper.isIoRegion()) {
        "tapboosterintl"
    } else {
        "brirorex"
    }
}
