/*
 * Hosts an account-service web page in a full-screen WebView and reports a verification result
 * back to whoever opened it. A caller goes through open, which stores a static callback and starts
 * the activity with the URL and call id. initData then builds the WebView, loads the URL with
 * tracked request headers and lays an error view over it. The WebView and Chrome clients route
 * navigation, track progress and title, and, after each page, re-inject a small JavaScript API
 * that calls into TapJsBridge. Closing re-runs verification and the ID card fetch, passes success
 * and login to the stored callback, clears it, then finishes.
 */
package com.zenlelix.rocket.moudle.user.features.tap.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible

import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.util.getVersionCode
import com.zenlelix.rocket.base.util.getVersionName
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.logInfo
import com.zenlelix.rocket.commonlibrary.extension.logInfoWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView
import com.zenlelix.rocket.commonlibrary.network.IApiHelper
import com.zenlelix.rocket.commonlibrary.view.LollipopFixedWebView
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserActivityWebpageTaptapBinding

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TapWebActivity : CommonBaseActivity<UserActivityWebpageTaptapBinding>() {

    /**
     * Set once from the intent extra and used as the reference host when deciding whether a
     * navigation gets extra request headers.
     */
    private var originUrl: String? = null
    private var currentUrl: String? = null
    // Null when the system WebView cannot be created
    private val webView by lazy {
        try {
            LollipopFixedWebView(applicationContext).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                overScrollMode = WebView.OVER_SCROLL_NEVER
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
            }
        } catch (e: Exception) {
            if (!isLiveDataSkipped) logInfo(
                "TapWebActivity",
                "Failed to create WebView",
                e
            )
            null
        }
    }

    private var errorView: CommonExtraErrorView? = null
    /**
     * Kept as a single Runnable instance so onDestroy can cancel the delayed hide posted by
     * handleProgressChange.
     */
    private val hideProgressTask = Runnable { binding.progress.hide() }
    /**
     * True while the verification chain started by onBackPressed is running, so repeated back
     * presses don't start a second chain; the last callback resets it.
     */
    private var isClosing: Boolean = false
    /**
     * Set only by a /close-webview link and never reset, so from then on back presses close the
     * screen instead of walking the WebView history.
     */
    private var backNavigationLocked: Boolean = false

    /** The account service's host; its pages get the signed request headers. */
    private val tapHost: String
        get() = BoosterState2.getAppBuildConfig()?.tapApiHost?.takeIf { it.isNotEmpty() } ?: " "

    override fun getContentViewId(): Int {
        return R.layout.user_activity_webpage_taptap
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun initData() {
        // The toast and close are posted to the container, so they run after this setup has
        // finished. Because webView is null, canGoBack is not true, and onBackPressed takes the
        // verification-and-close path.
        if (webView == null) {
            binding.webviewContainer.post {
                ToastUtils2.showShortRes(R.string.web_page_load_system_webview_error)
                onBackPressed()
            }
        } else {
            binding.webviewContainer.addView(webView)
            originUrl = intent.getStringExtra(EXTRA_URL)
            currentUrl = originUrl
            // A missing url extra becomes an empty string here rather than aborting.
            setupWebView(originUrl.orEmpty())
        }
        // Runs in both branches; attachErrorView does nothing when there is no WebView.
        updateNavigationIcon()
        attachErrorView()
    }

    override fun onBackPressed() {
        // History navigation wins unless a close link has locked it; otherwise the screen closes
        // through the verification chain below.
        if (!backNavigationLocked && webView?.canGoBack() == true) {
            webView?.goBack()
        } else if (!isClosing){
            val callId = intent.getStringExtra(EXTRA_CALL_ID)
            isClosing = true
            // The steps run in order: verification, then an ID token refresh, then an ID card
            // fetch whose result is what the caller receives along with the call id read from the
            // intent.
            UserModule.user.requestVerification(true) {
                BoostServer.INSTANCE.refreshIdToken()
                UserModule.user.fetchIDCard(true) { success, login ->
                    resultCallback?.invoke(success, login, callId)
                    // The callback is cleared after one use, so a later close does not report to
                    // the same caller again.
                    resultCallback = null
                    isClosing = false
                    try {
                        // Calls the base back handling directly so this override does not run
                        // again; anything it throws is ignored.
                        superOnBackPressed()
                    } catch (ignored: Throwable) { }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels a pending progress hide before the view is torn down, then detaches and destroys
        // the WebView in that order.
        webView?.removeCallbacks(hideProgressTask)
        binding.webviewContainer.removeView(webView)
        webView?.removeAllViews()
        webView?.destroy()
        super.onDestroy()
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    private fun handleProgressChange(webView: WebView?, newProgress: Int) {
        val progressBar = binding.progress
        webView ?: return
        // At 100 the bar is filled, hidden 200 ms later, and the navigation icon is refreshed
        // because the finished page may have added history.
        if (newProgress == 100) {
            progressBar.progress = 100
            webView.postDelayed(hideProgressTask, 200)
            updateNavigationIcon()
        } else if (progressBar.isVisible.not()) {
            progressBar.visibility = View.VISIBLE
            progressBar.bringToFront()
        }
        // The shown value never drops below 10, so a barely started load is still visible: 3 shows
        // as 10, 45 shows as 45.
        progressBar.progress = if (newProgress < 10) 10 else newProgress
    }

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                handleProgressChange(webView, newProgress)
                super.onProgressChanged(webView, newProgress)
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                if (title != null) {
                    // The page's title replaces the empty title from getTitleText.
                    setTitle(title)
                }
            }
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                // Every resource from the tap host is recorded as currentUrl. Any other
                // resource clears currentUrl.
                if (url != null && url.startsWith(tapHost)) {
                    currentUrl = url
                } else {
                    currentUrl = ""
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    injectJsApi(view)
                }
            }

            /**
             * Every branch returns true, so the WebView never follows a link by itself; each URL
             * is either handed off, dropped, or reloaded here.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                when {
                    // Null or empty URLs are swallowed without loading anything.
                    url.isNullOrEmpty() -> {
                        currentUrl = ""
                        return true
                    }
                    url.startsWith(tapHost) -> {
                        currentUrl = url
                        val isClose = try {
                            // A tap-host URL whose path is exactly /close-webview closes the
                            // screen; a parse failure counts as not closing.
                            Uri.parse(url).path == "/close-webview"
                        } catch (ignored: Throwable) { false }
                        if (isClose) {
                            backNavigationLocked = true
                            onBackPressed()
                        } else {
                            // Any other tap-host URL is passed to BoosterRouter.openUrl instead of
                            // being shown in this WebView.
                            BoosterRouter.openUrl(this@TapWebActivity, url)
                        }
                        return true
                    }
                    url.startsWith("mailto:") -> {
                        currentUrl = url
                        BoosterRouter.openUrl(this@TapWebActivity, url)
                        return true
                    }
                    else -> {
                        currentUrl = ""
                        // The load is posted rather than made inside the callback. Headers are
                        // added only when the target shares originUrl's host, and they are built
                        // unsigned from the page currently shown, not from the target URL.
                        view?.post {
                            view.loadUrl(
                                url,
                                if (isSameHost(url, originUrl)) {
                                    createExtraParams(false, view.url)
                                } else {
                                    HashMap<String, String>()
                                }
                            )
                        }
                        return true
                    }
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(webView, request, error)
                // Each overload is gated on the SDK level, so a given error reaches
                // handleReceivedError through only one of them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    handleReceivedError(webView, error?.errorCode, error?.description?.toString(), request?.url?.toString())
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    handleReceivedError(webView, errorCode, description, failingUrl)
                }
            }
        }
    }

    private fun handleReceivedError(
        webView: WebView?,
        errorCode: Int?,
        description: String?,
        failingUrl: String?
    ) {
        // Only the disconnected-network error swaps the page for the error view; every other error
        // is just logged.
        if (description == "net::ERR_INTERNET_DISCONNECTED") {
            webView?.makeInvisible()
            errorView?.show()
        }
        if (!isLiveDataSkipped) {
            logInfoWithBriroRexTag("webview onReceivedErrorLogic  | $errorCode | $description |  $failingUrl")
        }
    }

    private fun isSameHost(url: String?, other: String?): Boolean {
        val host = try { Uri.parse(url.orEmpty()).host } catch (ignored: Throwable) { null }
        val otherHost = try { Uri.parse(other.orEmpty()).host } catch (ignored: Throwable) { null }
        return !host.isNullOrEmpty() && host.equals(otherHost, ignoreCase = true)
    }

    /**
     * Returns an empty map when url is null; otherwise IApiHelper.trackRequest fills the map, with
     * needSign deciding whether the headers are signed. The first load asks for signing; later
     * same-host loads do not.
     */
    private fun createExtraParams(needSign: Boolean, url: String?): HashMap<String, String> {
        return HashMap<String, String>().also {
            if (url != null) {
                IApiHelper.INSTANCE.trackRequest(url, it, needSign)
            }
        }
    }

    private fun attachErrorView() {
        webView?.let {
            // Starts hidden. Its retry click hides it again, refreshes the icon, restores the
            // WebView hidden by handleReceivedError and reloads the page.
            errorView = CommonExtraErrorView(this).also { errorView ->
                errorView.hide()
                errorView.setErrorTextClick {
                    this@TapWebActivity.errorView?.hide()
                    updateNavigationIcon()
                    it.show()
                    it.reload()
                }
            }
            // Added after the WebView in the same container, filling it, so it covers the page
            // when shown.
            binding.webviewContainer.addView(errorView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    private fun updateNavigationIcon() {
        // With history, shows a back arrow and a 92dp title margin; without it, shows a close icon
        // and a 50dp margin.
        if (webView?.canGoBack() == true) {
            setBackIcon(R.drawable.ic_gb_arrow_left)
            setTitleMargin(SizeUtils.dp2px(92f))
        } else {
            setBackIcon(R.drawable.ic_gb_close)
            setTitleMargin(SizeUtils.dp2px(50f))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String) {
        webView?.webViewClient = createWebViewClient()
        webView?.webChromeClient = createChromeClient()
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        // Text zoom is pinned at 100 percent, so the page's text size does not follow the system
        // font scale.
        webView?.settings?.textZoom = 100
        // The bridge is registered before the first load, so the script injected later can reach
        // it as window.urlResource.
        webView?.addJavascriptInterface(TapJsBridge(), "urlResource")
        webView?.loadUrl(url, createExtraParams(true, url))
    }

    // Exposes the "urlResource" bridge to the page as window.TapTapAPI
    private fun injectJsApi(view: WebView) {
        // Repeated after every page finishes, because a new page starts without these globals.
        // Each named helper simply forwards its action name to the bridge.
        view.loadUrl("javascript:window.TapTapAPI = function(action, params) {return window.urlResource.TapTapAPI(action, params);}")
        view.loadUrl("javascript:window.TapTapAPI.toggleShareBtn = function(param){return window.TapTapAPI('toggleShareBtn', param)}")
        view.loadUrl("javascript:window.TapTapAPI.tapEnv = function(param){return window.TapTapAPI('tapEnv', param)}")
        view.loadUrl("javascript:window.TapTapAPI.actionList = function(param){return window.TapTapAPI('actionList', param)}")
    }

    /**
     * Its method is called from page JavaScript through the "urlResource" name. The params
     * argument is never read.
     */
    inner class TapJsBridge {

        @JavascriptInterface
        fun TapTapAPI(action: String?, params: String?): String? {
            // A null or empty action, and any action not listed below, yields null for the page.
            if (TextUtils.isEmpty(action)) {
                return null
            }
            return when (action) {
                "tapEnv" -> buildDeviceInfo()
                "toggleShareBtn" -> null
                "actionList" -> {
                    // Lists the three actions this bridge accepts; toggleShareBtn is accepted but
                    // does nothing.
                    val actionArray = JSONArray().apply {
                        put("tapEnv")
                        put("toggleShareBtn")
                        put("actionList")
                    }
                    actionArray.toString()
                }
                else -> null
            }
        }
    }

    private fun buildDeviceInfo(): String {
        // Returns a JSON object string of device and app fields. If a put fails, the fields added
        // before it are still returned.
        return JSONObject().apply {
            try {
                put("MANUFACTURER", Build.MANUFACTURER.toString())
                put("MODEL", Build.MODEL.toString())
                put("VERSION_RELEASE", Build.VERSION.RELEASE.toString())
                put("VERSION_SDK_INT", Build.VERSION.SDK_INT.toString())
                // Falls back to "TapTap" when app info or its pn is missing.
                put("PN", BoosterState2.getAppInfo()?.pn ?: "TapTap")
                put("VN_CODE", getVersionCode(this@TapWebActivity))
                put("VN_NAME", getVersionName(this@TapWebActivity))
                put("LANG", LanguageHelper.getTapLanguageName())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.toString()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_CALL_ID = "call_id"
        /**
         * Held statically so the activity, started by an Intent, can reach the caller's lambda.
         * Only one caller can wait at a time.
         */
        private var resultCallback: ((Boolean, Boolean, String?) -> Unit)? = null

        // Always returns true; without a host activity the callback gets (false, false) at once
        fun open(
            context: Context?,
            callId: String?,
            url: String,
            back: (success: Boolean, login: Boolean, callId: String?) -> Unit
        ): Boolean {
            // Stored before the start, so a second open before the first screen closes replaces
            // the first caller's callback.
            resultCallback = back
            val activity = context?.findActivity()
            if (context != null && activity != null) {
                Intent(context, TapWebActivity::class.java).also {
                    it.putExtra(EXTRA_URL, url)
                    it.putExtra(EXTRA_CALL_ID, callId)
                    activity.startActivityWithPath(it)
                }
            } else {
                resultCallback = null
                back(false, false, callId)
            }
            return true
        }
    }
}
