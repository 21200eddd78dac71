/*
 * Sets the navigation bar color, divider color and icon style, each doing nothing below the API
 * level that supports it.
 */
package com.taptap.compat.account.base.systembar

import android.app.Activity
import android.os.Build
import android.view.Window
import com.taptap.compat.account.base.utils.ThemeUtils

fun Activity.setNavBarColor(color: Int) {
    // The Activity variants check the version as well and then delegate to the Window variants.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    window.setNavBarColor(color)
}

fun Window.setNavBarColor(color: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    navigationBarColor = color
}

fun Activity.setNavBarDividerColor(color: Int) {
    // Divider color needs API 28 (P), one level above the other setters.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        return
    }
    window.navigationBarDividerColor = color
}

fun Activity.setNavBarLightDark() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    window.setNavBarLightDark()
}

fun Window.setNavBarLightDark() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    // Only the light-bar bit changes; every other system UI flag keeps its current value.
    val oldSystemUiVisibility = decorView.systemUiVisibility
    // 0x10: light navigation bar flag, cleared in dark mode
    val visibility =
        if (ThemeUtils.isDarkMode()) {
            // In dark mode the bit is cleared so the bar gets light icons; otherwise it is set for
            // dark icons.
            oldSystemUiVisibility and 0x10.inv()
        } else {
            oldSystemUiVisibility or 0x10
        }

    decorView.systemUiVisibility = visibility
}
