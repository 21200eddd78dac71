/*
 * Handles app URIs whose path is "/to" by opening a web page, and passes other paths to the
 * AppIntegration default. Extras flags "ticket" or "tapbox_guide" route the url query parameter to
 * dedicated pages. Otherwise WebPageActivity is launched with title, fullscreen and orientation,
 * and the external browser opens the url when that launch returns false.
 */
package com.zenlelix.rocket.module.web

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.module.web.base.WebPageActivity
import com.zenlelix.rocket.module.web.tapbox.TapBoxGuideActivity
import com.zenlelix.rocket.module.web.ticket.TicketWebPageActivity

class ExtraWebConfigModule : AppIntegration {

    private fun openSpecialPage(context: Context, path: String?, uri: Uri, extras: Bundle?): Boolean {
        val pageUrl = uri.getQueryParameter("url") ?: ""
        return when {
            // "ticket" is checked before "tapbox_guide", so extras with both flags open the ticket
            // page; "auto_close" is passed along only in that case.
            extras?.getBoolean("ticket") == true -> {
                TicketWebPageActivity.start(context, pageUrl, afterCommitAutoClose = extras.getBoolean("auto_close"))
                true
            }
            extras?.getBoolean("tapbox_guide") == true -> {
                TapBoxGuideActivity.start(context, pageUrl)
                true
            }
            else -> {
                // No flag matched, so the caller goes on to the generic web page.
                false
            }
        }
    }

    override fun handleUri(context: Context, path: String?, uri: Uri, extras: Bundle?): Boolean {
        return when (path) {
            "/to" -> {
                // A missing url parameter becomes an empty string rather than null.
                val pageUrl = uri.getQueryParameter("url") ?: ""

                if (openSpecialPage(context, path, uri, extras)) {
                    return true
                }

                val title = uri.getQueryParameter("title")
                // Only the literal value "1" enables it, and this value is passed as the
                // fullscreen argument.
                val showLoadingBar = uri.getQueryParameter("fullscreen") == "1"
                val orientationStr = extras?.getString("orientation") ?: ""
                // The "privacy" extra decides clearLiveData and is false when extras are absent.
                val isPrivacyWebLink = extras?.getBoolean("privacy") ?: false

                if (!WebPageActivity.launch(context, title, pageUrl, orientationStr, clearLiveData = isPrivacyWebLink, fullscreen = showLoadingBar)) {
                    // finish by external browser
                    GameLauncher.openExternalUrl(context, pageUrl)
                }
                // Returns true even when the browser fallback ran, so the URI always counts as
                // handled on this path.
                true
            }
            else -> super.handleUri(context, path, uri, extras)
        }
    }
}
