/*
 * Routes app links: when the path is exactly /scan it starts BoosterScanActivity and returns true
 * as handled, and every other path goes on to the AppIntegration default handling.
 */
package com.zenlelix.rocket.extra.scan.app

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.extra.scan.BoosterScanActivity

/**
 * App [AppIntegration]
 */
internal class BoosterScanConfig : AppIntegration{

    override fun handleUri(context: Context, path: String?, uri: Uri, extras: Bundle?): Boolean {
        return if (path == "/scan") {
            BoosterScanActivity.start(context)
            true
        } else {
            super.handleUri(context, path, uri, extras)
        }
    }
}
