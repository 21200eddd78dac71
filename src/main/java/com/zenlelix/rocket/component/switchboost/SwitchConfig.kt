/*
 * Plugs the switch feature into the app at startup by registering a component on the CC bus. It
 * also claims the "/list/switch" URI path to open the switch list, and leaves other paths to the
 * default handling.
 */
package com.zenlelix.rocket.component.switchboost

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.billy.cc.core.component.CC
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity

class SwitchConfig : AppIntegration {

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // The bus component "name.switch" that SwitchRouter calls.
        CC.registerComponent(SwitchCcComponent())
    }

    /**
     * Returns true only for the path handled here; any other path gives the result of the
     * inherited handleUri.
     */
    override fun handleUri(context: Context, path: String?, uri: Uri, paras: Bundle?): Boolean {
        when (path) {
            "/list/switch" -> SwitchListActivity.start(context)
            else -> return super.handleUri(context, path, uri, paras)
        }
        return true
    }

}
