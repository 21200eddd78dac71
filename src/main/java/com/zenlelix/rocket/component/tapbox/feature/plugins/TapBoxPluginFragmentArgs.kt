/*
 * Carries the plugin screen's one navigation argument and rebuilds it from a Bundle;
 * TapBoxPluginFragment reads it through navArgs().
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.os.Bundle
import androidx.navigation.NavArgs

data class TapBoxPluginFragmentArgs(
        val expandPermission: Boolean = false
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginFragmentArgs::class.java.classLoader
            val __expandPermission: Boolean
            // A missing key falls back to false, matching the constructor default.
            if (bundle.containsKey("expandPermission")) {
                __expandPermission = bundle.getBoolean("expandPermission")
            } else {
                __expandPermission = false
            }
            return com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginFragmentArgs(__expandPermission)
        }
    }
}
