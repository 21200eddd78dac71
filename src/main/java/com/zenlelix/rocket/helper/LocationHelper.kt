package com.zenlelix.rocket.helper

import android.Manifest
import com.blankj.utilcode.util.PermissionUtils

/**
 * Coarse location, which the cell-signal check of the network diagnosis reads.
 */
object LocationHelper {

    /**
     * Asks for coarse location when it is not granted yet; the answer is not waited for.
     */
    fun requestLocationPermission() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return
        }
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION).request()
    }
}
