/*
 * Switches status bar icons between dark and light for a window. On API 23 and above it flips
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Below API 23 it acts only when the
 * manufacturer is meizu, compared without case, by setting a vendor flag through reflection on the
 * window's layout params. On any other device below API 23 the call does nothing.
 */
package com.taptap.compat.account.base.systembar

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarHelper {
    private fun isMeizu() = "meizu".equals(Build.MANUFACTURER, true)
    fun setStatusBarDarkIcon(window: Window, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isMeizu()) {
                // Passes !dark, so the vendor dark-icon flag is set when dark is false, which
                // matches the light-flag path below.
                setMeizuFlag(window.attributes, "MEIZU_FLAG_DARK_STATUS_BAR_ICON", !dark)
            }
        } else {
            window.decorView.systemUiVisibility =
                if (dark) {
                    // dark = true clears the light flag, so the icons become light; dark = false
                    // sets it and gives dark icons.
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
        }
    }

    /**
     * Reads the int constant named by flag from the params class, then sets or clears those bits
     * in its meizuFlags field; for example flags 0b0100 with constant 0b0010 and value true become
     * 0b0110, are written back, and the method returns true.
     */
    private fun setMeizuFlag(lp: WindowManager.LayoutParams, flag: String, value: Boolean): Boolean {
        var result = false
        try {
            val classFlag = lp.javaClass
            val field = classFlag.getDeclaredField(flag)
            field.isAccessible = true
            val runtimeValue = field.getInt(lp)
            val classZzFlag = lp.javaClass
            val meizuFlag = classZzFlag.getDeclaredField("meizuFlags")
            meizuFlag.isAccessible = true
            val flags = meizuFlag.getInt(lp)
            var newFlags = flags
            newFlags = if (value) {
                newFlags or runtimeValue
            } else {
                newFlags and runtimeValue.inv()
            }
            // Writes only on a real change, so a flag that is already in place returns false.
            if (flags != newFlags) {
                meizuFlag.setInt(lp, newFlags)
                result = true
            }
        } catch (e: Throwable) {
        }
        // Stays false when a field is missing or cannot be accessed, because every Throwable is
        // caught.
        return result
    }
}
