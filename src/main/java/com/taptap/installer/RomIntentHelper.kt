/*
 * Adds device-specific extras to an install Intent. detectRom sorts the device into one of four
 * labels from Build fields, and adjustIntent puts one extra for three of those labels. The "other"
 * label leaves the Intent untouched.
 */
package com.taptap.installer

import android.content.Intent
import android.os.Build

/**
 * 根据不同Rom为安装Intent添加需要的Extra
 *
 */
class RomIntentHelper {

    companion object {

        /**
         * Case-insensitive substring test; a null value never matches.
         */
        private fun matchRom(value: String?, rom: String): Boolean =
            value?.contains(rom, ignoreCase = true) == true

        /**
         * 检测当前Rom
         */
        private fun detectRom(): String? {
            //oppo
            val manufacturer = Build.MANUFACTURER
            val fingerPrint = Build.FINGERPRINT
            // Checks run in order and the first hit wins, so a device matching several labels gets
            // the earliest one.
            if (matchRom(manufacturer, "oppo") || matchRom(fingerPrint, "oppo")) {
                return "oppo"
            }
            //vivo
            if (matchRom(manufacturer + "-" + Build.MODEL, "vivo")) {
                return "vivo"
            }
            //huawei
            if (matchRom(manufacturer, "huawei")) {
                return "huawei"
            }
            return "other"
        }

        /**
         * Changes and returns the same Intent object, so callers may use either the argument or
         * the result.
         */
        fun adjustIntent(intent: Intent): Intent {
            when (detectRom()) {
                "vivo" -> {
                    intent.putExtra("installDir", true)
                }
                "oppo" -> {
                    intent.putExtra("refererHost", "m.store.oppomobile.com")
                }
                "huawei" -> {
                    intent.putExtra("caller_package", "com.google.launcher")
                }
            }
            return intent
        }
    }
}
