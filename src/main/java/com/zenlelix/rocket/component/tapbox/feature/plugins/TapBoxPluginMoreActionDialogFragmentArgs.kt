/*
 * Carries one required string under the key "packageName" through a Bundle and back. toBundle
 * writes the key and fromBundle reads it, throwing IllegalArgumentException when it is absent, so
 * an args object survives a round trip unchanged.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The plugin whose menu TapBoxPluginMoreActionDialogFragment shows, by package name.
 */
data class TapBoxPluginMoreActionDialogFragmentArgs(
    val packageName: String
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("packageName", this.packageName)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TapBoxPluginMoreActionDialogFragmentArgs {
            // The class loader is set on the bundle before it is read.
            bundle.setClassLoader(TapBoxPluginMoreActionDialogFragmentArgs::class.java.classLoader)
            // A missing key and a stored null both come back as null from getString, so both cases
            // throw.
            val packageName = bundle.getString("packageName")
                ?: throw IllegalArgumentException("Argument \"packageName\" is missing and does not have an android:nullable=\"true\" attribute.")
            return TapBoxPluginMoreActionDialogFragmentArgs(packageName)
        }
    }
}
