/*
 * Builds the navigation action to the more-action destination, carrying the given package name as
 * an argument; callers reach it only through create, because the implementing class is private.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlelix.rocket.component.tapbox.R

class TapBoxPluginNavDirections {
    private data class TapboxActionPluginToMoreAction(
        private val packageName: String
    ): NavDirections {
        override val actionId: Int
            get() = R.id.tapbox_action_plugin_to_more_action
        
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Each read of arguments builds a fresh Bundle; the destination reads the value
                // under this exact key.
                bundle.putString("packageName", packageName)
                return bundle
            }
    }
    
    companion object {
        fun create(packageName: String): NavDirections = TapboxActionPluginToMoreAction(packageName)
    }
}
