package com.zenlelix.rocket.brirorex.utils

import android.content.Context
import android.os.Build

/**
 * Tells an Android emulator from a device by its build properties; the VPN steps skip the bypass
 * routes there and refuse game-console boosts.
 */
object EmulatorUtil {

    fun isEmulator(context: Context): Boolean {
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for") ||
                Build.PRODUCT.contains("sdk") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    }
}
