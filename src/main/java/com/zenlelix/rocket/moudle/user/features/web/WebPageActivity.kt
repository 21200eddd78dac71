/*
 * Shows a web page in a WebView, taking the title and url from the "data" bundle that launch
 * builds. initViews reads that bundle, sets up the WebView clients and a JavaScript bridge, and
 * starts the first load. loadPage stores the real load as pendingLoad, and syncCookies clears and
 * rewrites the cookies before running it, so each load starts with a fresh cookie set. After each
 * page finishes, a small window.TapTapAPI script is injected that forwards to JsBridge, so the
 * page can ask for login, open a url or list the supported actions. Login and logout events reload
 * the page through bindViews.
 */
package com.zenlelix.rocket.moudle.user.features.web

import android.annotation.SuppressLint
import com.zenlelix.rocket.booster.launch.BoosterRouter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.AnimRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.taptap.compat.account.base.extension.toHttpString
import com.taptap.compat.account.base.util.AccountUtils
import com.zenlelix.rocket.base.view.ViewUtils
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfoDto
import com.zenlelix.rocket.commonlibrary.config.TapConfig
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivitySlideLeftRight
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.service.login.LoginListener
import com.zenlelix.rocket.commonlibrary.view.LollipopFixedWebView
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.store.tap.GameLauncher
import java.io.File
import java.util.Calendar
import java.util.LinkedHashMap
import org.json.JSONArray

/**
 * Open so the landscape variants can reuse it. It registers itself as a LoginListener in
 * initViews, and onDestroy unregisters it before destroying the WebView.
 */
open class WebPageActivity : CommonBaseActivity(), LoginListener {

    override fun getLayoutResId(): Int = R.layout.user_activity_webpage

    /**
     * Set by onShowFileChooser and answered in onActivityResult, either with the picked image or
     * with an empty array.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Initial url from the intent bundle, used by getScreenUrl and for the first load.
     */
    private var url: String? = null
    /**
     * Title from the intent. While it is null, titles reported by the loaded page are shown
     * instead.
     */
    private var title: String? = null
    /**
     * The load waiting for the cookie sync. loadPage sets it, and runPendingLoad runs it once and
     * clears it.
     */
    private var pendingLoad: Runnable? = null

    override fun getPageTitle(): String? {
        return ""
    }

    /**
     * Gives the analytics screen name: the fixed special page value when url equals the configured
     * special page url, otherwise the prefix followed by url. A null url is appended as the text
     * "null".
     */
    override fun getScreenUrl(): String {
        return if (TapConfig.specialPageUrl() == url) {
            PageInfo.specialPage
        } else {
            PageInfo.webPagePrefix + url
        }
    }

    /**
     * Reads the intent data and starts the first load, then registers for login events; onDestroy
     * removes that listener.
     */
    override fun initViews() {
        observeProgressVisibility()

        //监听登录
        UserModule.getUserService().addLoginListener(this)
    }

    /**
     * Despite its name, this method reads title and url from the "data" bundle, shows the title,
     * sets up the WebView (which starts loading) and records a page view. A missing bundle leaves
     * both values null.
     */
    private fun observeProgressVisibility() {
        val bundle = intent.getBundleExtra("data")
        title = bundle?.getString("title")
        postTitle(title)
        url = bundle?.getString("url")

        // Starts loadPage, so url must already be read at this point.
        setupWebView(url)

        AnalyticsTracker.trackPageView(this)

    }

    /**
     * Clears every cookie. In the completion callback it writes device info, a night theme flag,
     * an Authorization value and the login token for the given url, each URI-encoded, then flushes
     * and runs the pending load. With a null url nothing is written, but the pending load still
     * runs.
     */
    private fun syncCookies(password: String?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // removeAllCookies completes asynchronously. Cookies set before its callback could be
        // wiped, so all writes happen inside it.
        cookieManager.removeAllCookies { it ->
            if (password == null) {
                runPendingLoad()
                return@removeAllCookies
            }

            cookieManager.setCookie(
                password,
                "X-UA=${
                    Uri.encode(
                        AccountUtils.getDeviceInfo(this@WebPageActivity).toHttpString()
                    )
                }"
            )

            cookieManager.setCookie(
                password,
                "X-Tap-Device-Theme=Night"
            )

            // A null authorization is skipped, so no empty Authorization cookie is written.
            val authorization = AccountUtils.buildAuthorization(
                password,
                "GET"
            )
            authorization?.let { str ->
                cookieManager.setCookie(
                    password,
                    "Authorization=${Uri.encode(str)}"
                )
            }

            // loginToken
            UserRouter.getAccountService()?.getLoginInfo()?.token?.let {
                cookieManager.setCookie(
                    password,
                    "token=${Uri.encode(it)}"
                )
            }

            // Persists the cookies before the page request is issued.
            cookieManager.flush()
            runPendingLoad()

        }
    }

    /**
     * Takes the task and clears the field before running it, so a repeated call cannot run the
     * same load twice.
     */
    private fun runPendingLoad() {
        val task = pendingLoad
        pendingLoad = null
        task?.run()
    }

    /**
     * Adds a t parameter of year-month-day-hour with a 1-based month and no zero padding, so the
     * address differs each hour. It uses & when the url already has a query. For example,
     * "page?a=1" at hour 9 of day 5 in month 3 of year Y becomes "page?a=1&t=Y-3-5-9". A null url
     * yields "null?t=...".
     */
    private fun appendTimestamp(password: String?): String {
        val calendar = Calendar.getInstance()
        return "$password${if (password?.contains('?') == true) "&" else "?"}t=${
            calendar.get(Calendar.YEAR)
        }-${
            calendar.get(Calendar.MONTH) + 1
        }-${
            calendar.get(Calendar.DAY_OF_MONTH)
        }-${
            calendar.get(Calendar.HOUR_OF_DAY)
        }"
    }

    /**
     * Wraps the load in a Runnable and hands it to syncCookies, which runs it only after the
     * cookies are reset. The two header page urls are loaded with extra request headers and no
     * timestamp; every other url goes through appendTimestamp.
     */
    private fun loadPage(password: String?) {
        pendingLoad = Runnable {
            if (password == TapConfig.headerPageUrl()
                || password == TapConfig.secondaryHeaderPageUrl()
            ) {
                val headers: MutableMap<String, String> = LinkedHashMap()
                // Same theme and device info values as the cookies, sent here as request headers.
                headers["X-Tap-Device-Theme"] = "Night"
                headers["X-UA"] = AccountUtils.getDeviceInfo(this).toHttpString()
                findViewById<LollipopFixedWebView>(R.id.webPageWebView).loadUrl(
                    password,
                    headers
                )
            } else {
                var urlString = appendTimestamp(password)
                findViewById<LollipopFixedWebView>(R.id.webPageWebView).loadUrl(urlString)
            }
        }
        syncCookies(password)
    }

    /**
     * On the first progress below 100, shows the bar and raises it above the WebView. At 100 it
     * schedules hideProgressTask 200 ms later. Nothing happens if either view is null.
     */
    private fun updateProgress(webView: WebView?, progress: Int) {
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        if (webView != null && progressBar != null) {
            if (progress == 100) {
                progressBar.progress = 100
                webView.postDelayed(hideProgressTask, 200)
            } else {
                if (progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.bringToFront()
                }
            }
            // Floors the drawn value at 10, so progress 3 shows as 10 while 100 stays 100.
            progressBar.progress = if (progress < 10) 10 else progress
        }
    }

    /**
     * Queued on the WebView, so setTitleText runs later on the UI thread. It does nothing when the
     * view is missing or the title is null.
     */
    private fun postTitle(title: String?) {
        findViewById<LollipopFixedWebView>(R.id.webPageWebView)?.post {
            title?.let { setTitleText(it) }
        }
    }

    /**
     * Reloads after a login state change. With no current url the WebView simply reloads;
     * otherwise loadPage runs, so cookies are rebuilt for that url before it loads again.
     */
    private fun bindViews() {
        val webView = findViewById<LollipopFixedWebView>(R.id.webPageWebView) ?: return
        val url = webView.url
        if (url == null || url.isEmpty()) {
            webView.reload()
        } else {
            loadPage(url)
        }
    }

    /**
     * Posted by updateProgress and removed in onDestroy before the WebView is destroyed.
     */
    private val hideProgressTask = Runnable {
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        progressBar?.let { ViewUtils.hide(it) }
    }

    /**
     * Answers the file chooser callback. Null data gives an empty array. For request 100 (the
     * picker opened by getProgressBar), file uris are returned as they are, and content uris are
     * resolved through the MediaStore DATA column to a file uri. Any other scheme, a null cursor,
     * no row, a null path or a query exception gives an empty array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            filePathCallback?.onReceiveValue(arrayOf())
            return
        }
        if (requestCode == 100) {
            val uri = data.data
            if (uri == null) {
                filePathCallback?.onReceiveValue(arrayOf())
                return
            }
            when (uri.scheme) {
                "file" -> filePathCallback?.onReceiveValue(arrayOf(uri))
                "content" -> {
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = contentResolver.query(uri, proj, null, null, null)
                    if (cursor == null) {
                        filePathCallback?.onReceiveValue(arrayOf())
                        return
                    }
                    // The return inside let leaves onActivityResult. On every other path the
                    // cursor is closed at the end of this branch.
                    try {
                        val moveToFirst = cursor.moveToFirst()
                        if (moveToFirst) {
                            val imagePath = cursor.getString(0)
                            imagePath?.let {
                                val result = Uri.fromFile(File(it))
                                filePathCallback?.onReceiveValue(arrayOf(result))
                                cursor.close()
                                return
                            }
                        }
                    } catch (t: Throwable) {
                        // falls through to an empty result
                    }
                    cursor.close()
                    filePathCallback?.onReceiveValue(arrayOf())
                }
                else -> filePathCallback?.onReceiveValue(arrayOf())
            }
        }
    }

    /**
     * Steps back through the WebView history first. Only when there is none does it finish the
     * activity and apply the exit animations stored by launch. A missing bundle gives 0 for both,
     * meaning no animation.
     */
    override fun onBackPressed() {
        findViewById<LollipopFixedWebView>(R.id.webPageWebView)?.takeIf { it.canGoBack() }?.let {
            it.goBack()
            return
        }
        val data = intent.getBundleExtra("data")
        val exitAnimationResIn = data?.getInt("exitAnimationResIn") ?: 0
        val exitAnimationResOut = data?.getInt("exitAnimationResOut") ?: 0
        super.onBackPressed()
        overridePendingTransition(exitAnimationResIn, exitAnimationResOut)
    }

    /**
     * Removes the login listener and the pending hide task before destroying the WebView.
     */
    override fun onDestroy() {
        //取消监听登录
        UserModule.getUserService().removeLoginListener(this)

        findViewById<LollipopFixedWebView>(R.id.webPageWebView).removeCallbacks(hideProgressTask)
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).destroy()
        super.onDestroy()
    }

    /**
     * Installs clients that keep every navigation inside the WebView, report progress and titles,
     * pass file choosing to getProgressBar and inject the script bridge after each page. It also
     * enables JavaScript and DOM storage, then starts the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(password: String?) {
        val tapTapWebViewClient = object : WebViewClient() {
            // Returning false lets the WebView load every url itself.
            override fun shouldOverrideUrlLoading(webView: WebView?, newUrl: String?): Boolean {
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                // Runs after every finished page, because a new page starts without the injected
                // functions.
                injectTapTapApi(webView)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

        }

        val webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                updateProgress(webView, progress)
                super.onProgressChanged(webView, progress)
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                // Only used when launch gave no title, so an explicit title is never replaced.
                if (this@WebPageActivity.title == null) {
                    postTitle(title)
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                this@WebPageActivity.filePathCallback = filePathCallback
                // true tells the WebView the callback will be invoked; false falls back to the
                // default handling.
                return getProgressBar()
            }
        }

        findViewById<LollipopFixedWebView>(R.id.webPageWebView).webViewClient = tapTapWebViewClient
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).webChromeClient = webChromeClient
        // 0 is a fully transparent color, so the layout behind shows until the page paints.
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).setBackgroundColor(0)
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).settings.javaScriptEnabled = true
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).settings.domStorageEnabled = true
        // Exposed as window.urlResource; the injected script calls its TapTapAPI method.
        findViewById<LollipopFixedWebView>(R.id.webPageWebView).addJavascriptInterface(JsBridge(), "urlResource")

        loadPage(password)
    }

    /**
     * Despite its name, this method opens the system image picker with request code 100 when
     * storage read access is granted, and returns true. Otherwise it asks for that permission with
     * code 0 and returns false.
     */
    private fun getProgressBar(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            startActivityForResult(
                Intent(
                    "android.intent.action.PICK",
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ),
                100
            )
            return true
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                0
            )
        }
        return false
    }

    /**
     * Defines window.TapTapAPI(action, params) as a pass-through to the bridge, plus login,
     * openBrowser and actionList helpers that call it with fixed action names. login passes an
     * empty params string.
     */
    private fun injectTapTapApi(webView: WebView) {
        webView.loadUrl("javascript:window.TapTapAPI = function(action, params) {return window.urlResource.TapTapAPI(action, params);}")
        webView.loadUrl("javascript:window.TapTapAPI.login = function(){return window.TapTapAPI('login', '')}")
        webView.loadUrl("javascript:window.TapTapAPI.openBrowser = function(param){return window.TapTapAPI('openBrowser', param)}")
        webView.loadUrl("javascript:window.TapTapAPI.actionList = function(param){return window.TapTapAPI('actionList', param)}")
    }

    inner class JsBridge {

        @JavascriptInterface
        fun TapTapAPI(action: String, params: String): String? {
            val webView = findViewById<LollipopFixedWebView>(R.id.webPageWebView)
            if (!TextUtils.isEmpty(action) && webView != null) {
                when (action) {
                    "login" -> {
                        webView.post {
                            if (UserModule.getUserService().isAccountValid()) {
                                bindViews()
                            } else {
                                UserModule.getUserService().launchLogin(this@WebPageActivity)
                            }
                        }
                    }
                    "openBrowser" -> {
                        webView.post(OpenBrowserTask(webView, params))
                    }
                    "actionList" -> {
                        // Order matters to callers reading the list: login, openBrowser,
                        // actionList.
                        val actionList = JSONArray()
                        actionList.put("login")
                        actionList.put("openBrowser")
                        actionList.put("actionList")
                        return actionList.toString()
                    }
                }
            }
            return null
        }
    }

    /**
     * A nested class, not an inner one, so it holds only the WebView and the url text; it runs
     * through WebView.post.
     */
    private class OpenBrowserTask(
        private val webView: LollipopFixedWebView,
        private val params: String) : Runnable {

        override fun run() {
            val context = webView.context
            BoosterRouter.openUrl(context, params)
        }
    }

    override fun onLoginSuccess(dto: LoginInfoDto?) {
        super.onLoginSuccess(dto)
        // Posted to the WebView queue so bindViews rebuilds cookies, including the new token, on
        // the UI thread.
        findViewById<LollipopFixedWebView>(R.id.webPageWebView)?.post {
            bindViews()
        }
    }

    override fun onLoginFailed(msg: String?) {
        super.onLoginFailed(msg)
    }

    override fun onCancel() {
        super.onCancel()
    }

    override fun onError2(e: Throwable?) {
        super.onError2(e)
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onLogout(dto: LoginInfoDto?) {
        // Reloads after logout. The token cookie is written again only if the account service
        // still returns login info with a token.
        findViewById<LollipopFixedWebView>(R.id.webPageWebView)?.post {
            bindViews()
        }
    }

    companion object {
        /**
         * Picks the activity class by state ("landscape", "reverseLandscape", otherwise this
         * class). It packs title, url and both exit animations into the "data" bundle that
         * observeProgressVisibility and onBackPressed read, then starts the activity with a slide
         * transition from the context's activity.
         */
        fun launch(
            context: Context,
            title: String?,
            url: String,
            state: String = "",
            @AnimRes enterAnimIn: Int = R.anim.right_in,
            @AnimRes enterAnimOut: Int = 0,
            @AnimRes exitAnimIn: Int = R.anim.delay_out,
            @AnimRes exitAnimOut: Int = R.anim.right_out
        ) {
            val intent = when (state) {
                "landscape" -> Intent(context, LandscapeWebPageActivity::class.java)
                "reverseLandscape" -> Intent(context, ReverseLandWebPageActivity::class.java)
                else -> Intent(context, WebPageActivity::class.java)
            }
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            bundle.putInt("exitAnimationResIn", exitAnimIn)
            bundle.putInt("exitAnimationResOut", exitAnimOut)
            intent.putExtra("data", bundle)
            if (TapConfig.specialPageUrl() == url) {
                context.getActivity()?.let { it.startActivitySlideLeftRight(intent) }
            } else {
                context.getActivity()?.let { it.startActivitySlideLeftRight(intent) }
            }
        }
    }
}
