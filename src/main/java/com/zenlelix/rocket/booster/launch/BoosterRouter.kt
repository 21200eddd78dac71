/*
 * Links whose host is "booster" go to the application's dispatchUri, and anything else, including
 * booster links it declines, opens externally through GameLauncher. route, navigate and open all
 * pass through openUrl.
 */
package com.zenlelix.rocket.booster.launch

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.app.BaseApplication

object BoosterRouter {

    fun openUrl(context: Context, url: String?, args: Bundle? = null) {
        url ?: return
        if (url.isEmpty()) return
        // A parse failure drops the request instead of throwing.
        val uri = kotlin.runCatching { Uri.parse(url) }.getOrNull() ?: return
        if (handleBoosterUri(context, uri, args)) return
        GameLauncher.openExternalUrl(context, url)
    }

    fun route(context: Context, url: String?, args: Bundle? = null) = openUrl(context, url, args)

    fun navigate(context: Context, uri: Uri?, args: Bundle? = null) = openUrl(context, uri?.toString(), args)

    fun open(context: Context, uri: Uri?, args: Bundle? = null) = openUrl(context, uri?.toString(), args)

    private fun handleBoosterUri(context: Context, uri: Uri, args: Bundle?): Boolean {
        if (uri.host != "booster") return false
        return BaseApplication.instance.dispatchUri(context, uri, args)
    }
}
