/*
 * Holds small Runnable and function objects that a web page bridge and the ticket login flow hand
 * off to run later. The bridge runnables act on a captured web view or JSON payload when run: they
 * open URLs through the router, update the right-side URL and progress visibility, or call back
 * into page JavaScript. The function objects either start a forced token fetch whose result is
 * dropped or ask TapTicketManager to refresh login.
 */
package com.zenlelix.rocket.module.ticket.ui

import android.view.View
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.service.login.LoginService
import com.zenlelix.rocket.commonlibrary.view.LollipopFixedWebView
import com.zenlelix.rocket.module.ticket.TapTicketManager
import com.zenlelix.rocket.store.tap.GameLauncher
import org.json.JSONObject

class TicketWebPageActivity {

    inner class BriroRexBridge(webView: LollipopFixedWebView?) {

        inner class OpenUrlRunnable(private val url: String?, private val webView: LollipopFixedWebView?) : Runnable {
            override fun run() {
                // A null URL makes this a no-op, but when a URL is present the web view must be
                // non-null or the !! throws.
                if (url != null) {
                    BoosterRouter.openUrl(webView!!.context, url)
                }
            }

        }

        inner class UpdateTitleRunnable(private val json: JSONObject,
                                        val bridge: BriroRexBridge,
                                        private val loginCallback: String?,
                                        val webView: LollipopFixedWebView?) : Runnable {
            override fun run() {
                setRightUrl(json.optString("url"))
                // Progress shows only when the payload's "visiable" flag is true and a login
                // callback name is present. A missing flag counts as false, so every other case
                // hides it.
                if (json.optBoolean("visiable", false) && !loginCallback.isNullOrEmpty()) {
                    handleProgressStatic(View.VISIBLE)
                    return
                }
                handleProgressStatic(View.GONE)
            }

        }

        inner class JsCallbackRunnable(private val callbackName: String,
                                       private val param: String,
                                       json: JSONObject,
                                       loginCallback: String?,
                                       private val webView: LollipopFixedWebView?) : Runnable {
            override fun run() {
                // Builds a javascript: URL that calls callbackName with param in single quotes,
                // e.g. name "cb" and param "ok" give javascript:cb('ok').
                webView!!.loadUrl("javascript:$callbackName('$param')")
            }

        }
    }

    class RequestPermissionAction(private val loginService: LoginService?) : () -> Unit {
        override fun invoke() {
            // Forces a token fetch and drops the returned string through NoOpStringAction. A null
            // loginService throws here.
            loginService!!.fetchToken(true, NoOpStringAction)
        }

        object NoOpStringAction : (String) -> Unit {
            override fun invoke(p1: String) = Unit
        }
    }

    object RefreshTicketAction : () -> Unit {
        override fun invoke() {
            TapTicketManager.refreshLogin(true)
        }
    }

    /**
     * Does exactly what RefreshTicketAction does.
     */
    object EnableTicketAction : () -> Unit {
        override fun invoke() {
            TapTicketManager.refreshLogin(true)
        }
    }
}
