/*
 * Holds two boolean navigation arguments for the plugin screen and converts them to and from a
 * Bundle under the keys "expandPermission" and "autoDownload". Both default to false.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.os.Bundle
import androidx.navigation.NavArgs

data class TapBoxPluginActivityArgs(
    val expandPermission: Boolean = false,
    val autoDownload: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("expandPermission", this.expandPermission)
        bundle.putBoolean("autoDownload", this.autoDownload)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TapBoxPluginActivityArgs {
            bundle.setClassLoader(TapBoxPluginActivityArgs::class.java.classLoader)
            // A key missing from the bundle yields false, the same as the constructor default, so
            // fromBundle(Bundle()) equals TapBoxPluginActivityArgs().
            val expandPermission = if (bundle.containsKey("expandPermission")) bundle.getBoolean("expandPermission") else false
            val autoDownload = if (bundle.containsKey("autoDownload")) bundle.getBoolean("autoDownload") else false
            return TapBoxPluginActivityArgs(expandPermission, autoDownload)
        }
    }
}
