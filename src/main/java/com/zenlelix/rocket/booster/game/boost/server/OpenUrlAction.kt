/*
 * Builds a BoosterUri with the path /to and the service URL as its url query parameter, then opens
 * it through BoosterRouter.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter

internal class OpenUrlAction(
    private val activity: Activity
) : Function0<Unit> {
    
    override fun invoke() {
        val uri = BoosterUri().apply {
            appendPath("/to")
            appendQueryParameter("url", UrlConfig.serviceUrl())
            // rebuild runs after the path and the query are added and before the URI string is
            // read.
            rebuild()
        }
        BoosterRouter.openUrl(activity, uri.getUriString())
    }
}
