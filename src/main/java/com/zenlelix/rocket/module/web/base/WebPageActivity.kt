/*
 * Hosts a web page in an Android WebView and exposes a JavaScript bridge through which the page
 * calls native features. launch checks the URL against a host whitelist, picks an activity class
 * from the orientation state and packs title, URL, animations and flags into a "data" bundle that
 * initView and the other readers take back out. initView adds the lazily built WebView to its
 * container, configures it in setupWebView, and wires the title bar, the fullscreen bar and an
 * offline error view. The WebViewClient and WebChromeClient feed progress, titles, errors and page
 * starts back into the activity, and they re-inject a script shim on every page start and finish
 * so window.BriroRexAPI forwards to the "urlResource" interface. That interface checks currentUrl
 * against the whitelist again, then hands the call to handleJsCall, which replies either with a
 * returned string or by loading "javascript:callback('...')" into the page.
 */
package com.zenlelix.rocket.module.web.base

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.AnimRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.getVersionCode
import com.zenlelix.rocket.base.util.getVersionName
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.AppAuthInfo
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.AppBaseInfo
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.DownloadEventStatusInfo
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.RouteInfo
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.ShareParams
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.BriroRexClientParams
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.ProductNameHolder
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.commonlibrary.extension.logDebug
import com.zenlelix.rocket.commonlibrary.extension.logError
import com.zenlelix.rocket.commonlibrary.extension.logWarning
import com.zenlelix.rocket.commonlibrary.extension.registerInstallReceiver
import com.zenlelix.rocket.commonlibrary.extension.toJson
import com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.message.MessageService
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.analytics3.AnalyticsCenter
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.log.rocketlog.NativeLogManager
import com.zenlelix.rocket.brirorex.log.rocketlog.RocketLog
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.share.ShareHelper
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.view.LollipopFixedWebView
import com.zenlelix.rocket.module.web.R
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.instance

/**
 * Left open so subclasses can override the page path, WebView, clients, error logic and JS
 * handling. It implements LoginListener so that a login change refreshes messages and reloads the
 * page; the listener is added in initData and removed in onDestroy.
 */
open class WebPageActivity : CommonBaseActivity<ViewDataBinding>(), LoginListener {
    private var closeButton: ImageView? = null
    private var refreshButton: ImageView? = null
    private var fullscreenBackButton: ImageView? = null
    private var fullscreenRefreshButton: ImageView? = null
    private var fullscreenNavBar: View? = null
    private var statusBarView: View? = null
    private var fullscreenStatusBar: View? = null

    private var fullscreen = false
    private var webViewContainer: ViewGroup? = null
    /**
     * Name of a JS function saved by the LOGIN action; the next reloadWebView calls it once with
     * an empty string in place of reloading, then clears it.
     */
    private var pendingCallback: String? = null

    private val logTag = this::class.java.simpleName
    /**
     * Both services are resolved from the Kodein container on first access; getTickerRepository
     * and getBoosterService only return them under other JVM names.
     */
    private val rewardVideoManager: RewardVideoManager by BaseApplication.instance.di.instance()
    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()

    private var pageTitle: String? = null
    private var url: String? = null
    private var errorView: CommonExtraErrorView? = null

    /**
     * Set by onShowFileChooser and answered in onActivityResult or in the permission callback;
     * failures are answered with an empty array.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Updated on every onPageStarted, so the bridge judges the page currently loading and not the
     * URL the activity was launched with.
     */
    private var currentUrl: String? = null

    companion object {

        // Only hosts from the whitelist (or their subdomains) are trusted
        fun isTrustedUrl(url: String?): Boolean {
            // A null or empty URL is never accepted.
            if (url.isNullOrEmpty()) return false
            val config = AppStateStore.globalConfig.value?.innerUrlConfig
            // The host list from the global config wins when present; otherwise the built-in
            // UrlConfig.trustedDomains list is used.
            val trustedHosts = config?.webViewWhiteHost ?: UrlConfig.trustedDomains

            // A parse failure or a URL without a host, such as a bare "javascript:" string,
            // returns false.
            val host = try {
                Uri.parse(url).host
            } catch (e: Throwable) {
                null
            } ?: return false

            // Accepts an exact host or any subdomain of a listed host. With "example.com" listed,
            // "example.com" and "a.example.com" pass, while "otherexample.com" fails because the
            // suffix check needs the leading dot.
            return trustedHosts.find { trustHost ->
                (host == trustHost) || (
                    host.endsWith(".$trustHost")
                )
            } != null
        }

        fun launch(
            context: Context,
            title: String?,
            url: String,
            state: String = "",
            @AnimRes enterAnimationRes: Int = R.anim.delay_out,
            @AnimRes exitAnimationRes: Int = R.anim.right_out,
            clearLiveData: Boolean = false,
            fullscreen: Boolean = false,
        ): Boolean {
            // An unlisted URL starts nothing and returns false, so the caller learns the page was
            // not opened.
            if (!isTrustedUrl(url)) return false

            // Only the exact strings "landscape" and "reverseLandscape" pick the rotated activity
            // classes; every other value, including the default empty string, opens this class.
            val intent = if (state == "landscape") {
                Intent(context, LandscapeWebPageActivity::class.java)
            } else if (state == "reverseLandscape") {
                Intent(context, ReverseLandWebPageActivity::class.java)
            } else {
                Intent(context, WebPageActivity::class.java)
            }
            // These keys are read back by getActivityBundle, isLiveDataSkipped and
            // finishWithAnimation; the enter animation is stored under "exitAnimationResIn" and
            // the exit animation under "exitAnimationResOut".
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            bundle.putBoolean("clear", clearLiveData)
            bundle.putInt("exitAnimationResIn", enterAnimationRes)
            bundle.putInt("exitAnimationResOut", exitAnimationRes)
            bundle.putBoolean("fullscreen", fullscreen)
            intent.putExtra("data", bundle)
            // NEW_TASK lets the activity be started from a non-Activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }

    }

    override val isLiveDataSkipped: Boolean
        get() {
        // The "clear" flag; when it is true, initView skips the install receiver and ticket
        // refresh, WebView errors are not logged, and the bridge rejects actions whose policyMode
        // is false.
        return getActivityBundle()?.getBoolean("clear") ?: false
    }

    open fun getPagePath(): String {
        // Path used for the share-click analytics event: the guide URL maps to a fixed path, and
        // any other URL is embedded raw after "/Web/Inner/".
        return if (url == AppStateStore.globalConfig.value?.innerUrlConfig?.guideUrl) {
            "/ConsoleGame/Guides"
        } else {
            "/Web/Inner/$url"
        }
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getContentViewId(): Int {
        return R.layout.user_activity_webpage
    }

    override fun initData() {
        // The view is built before the login listener is registered, so onUserChanged always finds
        // the WebView in place.
        initView()
        UserRouter.getLoginService()?.addLoginListener(this)
    }

    @JvmName("tickerRepositoryOf")
    private fun getTickerRepository() = activityRouter

    @JvmName("boosterServiceOf")
    private fun getBoosterService() = rewardVideoManager

    private fun checkTicketRefresh() {
        // Only the topic URL refreshes the activity list; this runs from initView and on every
        // loadUrlInWebView.
        when (url) {
            UrlConfig.topicUrl -> {
                getTickerRepository().getActivityList()
            }
        }
    }

    open fun initView() {
        // Null when the intent has no "data" bundle; title and url then stay null and an empty URL
        // is loaded.
        val data = getActivityBundle()
        pageTitle = data?.getString("title")
        // Posted through the WebView, so nothing is set if the WebView could not be created.
        setTitleDeferred(pageTitle)
        webViewContainer = findViewById(R.id.web_view_container)
        // First access to the lazy webView creates it here; null means construction threw, so a
        // toast is shown and the activity finishes once the container has run its posted work.
        if (webView != null) {
            // Index 0 puts the WebView below the container's other children.
            webViewContainer?.addView(webView, 0)
            url = data?.getString("url")
            // Seeded now so bridge calls pass the URL check even before the first onPageStarted.
            currentUrl = url
            setupWebView(url)
        } else {
            webViewContainer?.post {
                ToastUtils2.showShortRes(R.string.web_page_load_system_webview_error)
                finishWithAnimation()
            }
        }

        // 创建关闭按钮
        closeButton = addLeftIcon(R.drawable.ic_gb_close, SizeUtils.dp2px(53f))?.apply {
            setOnClickListener {
                // ClickThrottle drops rapid repeated taps so finish is not run twice.
                if (ClickThrottle.isFastClick()) {
                    return@setOnClickListener
                }
                finishWithAnimation()
            }
        }

        // Read after the header icons exist; updateFullscreenUi below applies it.
        fullscreen = data?.getBoolean("fullscreen") ?: false

        fullscreenBackButton = findViewById(R.id.btn_fullscreen_h5_back)
        fullscreenRefreshButton = findViewById(R.id.btn_fullscreen_h5_refresh)
        fullscreenNavBar = findViewById(R.id.container_fullscreen_h5_nav_bar)
        statusBarView = findViewById(R.id.web_head_statusBar)
        fullscreenStatusBar = findViewById(R.id.web_head_fullscreen_statusBar)

        // Set click listeners
        fullscreenBackButton?.setOnClickListener {
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            // Goes through onBackPressed so web history is walked before the activity closes.
            onBackPressed()
        }

        fullscreenRefreshButton?.setOnClickListener {
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            reloadWebView()
        }

        // Runs before setupRefreshButton, so on this first pass refreshButton is still null and
        // the title margins use the values without a refresh button.
        updateFullscreenUi()
        setupRefreshButton()
        setupErrorView()

        // Skipped when the launcher passed clear = true.
        if (!isLiveDataSkipped) {
            registerInstallReceiver()
            checkTicketRefresh()
        }
    }

    private fun updateFullscreenUi() {
        // Called from init, on every load that reaches 100% progress, and on error retry, so the
        // icons follow the WebView history.
        if (fullscreen) {
            setHeaderVisibility(View.GONE)
            statusBarView?.hide()
            fullscreenNavBar?.show()
            fullscreenStatusBar?.show()

            // In fullscreen the single back button shows an arrow when there is history to go back
            // to, and a close icon when pressing it would finish.
            if (webView?.canGoBack() ?: false) {
                fullscreenBackButton?.setImageResource(R.drawable.ic_gb_arrow_left)
            } else {
                fullscreenBackButton?.setImageResource(R.drawable.ic_gb_close)
            }
        } else {
            statusBarView?.show()
            setHeaderVisibility(View.VISIBLE)
            fullscreenNavBar?.hide()
            fullscreenStatusBar?.hide()
            // Only the normal header has the separate close button and title margins to rearrange.
            updateBackButtonLayout()
        }
    }

    private fun updateBackButtonLayout() {
        // With history, the close button appears next to a back arrow and the title margin is
        // 92dp, or 124dp when the debug refresh button sits at 85dp. Without history, the back
        // icon becomes a close icon and the close button is hidden, giving 50dp, or 92dp with the
        // refresh button at 53dp.
        val canGoBack = webView?.canGoBack() ?: false

        if (canGoBack) {
            closeButton?.show()
            setBackIcon(R.drawable.ic_gb_arrow_left)
            // 更新标题间距
            setTitleMargin(SizeUtils.dp2px(92f))

            // 更新刷新按钮位置
            refreshButton?.layoutParams?.let { params ->
                if (params is FrameLayout.LayoutParams) {
                    params.marginStart = SizeUtils.dp2px(85f)
                    refreshButton?.layoutParams = params
                    // Overrides the margin set just above, because the refresh button takes extra
                    // room in the header.
                    setTitleMargin(SizeUtils.dp2px(124f))
                }
            }
        } else {
            closeButton?.makeInvisible()
            setBackIcon(R.drawable.ic_gb_close)
            // 更新标题间距
            setTitleMargin(SizeUtils.dp2px(50f))

            // 更新刷新按钮位置
            refreshButton?.layoutParams?.let { params ->
                if (params is FrameLayout.LayoutParams) {
                    params.marginStart = SizeUtils.dp2px(53f)
                    refreshButton?.layoutParams = params
                    setTitleMargin(SizeUtils.dp2px(92f))
                }
            }
        }
    }

    private fun setupRefreshButton() {
        // The refresh icon exists only when both debug checks pass; otherwise refreshButton stays
        // null and the layout code skips its margins.
        val shouldShowRefresh = AppDeviceHelper.isDebugMode() && AppDeviceHelper.isMmkvDebugOpen()
        if (shouldShowRefresh) {
            refreshButton = addLeftIcon(R.drawable.ic_gb_refresh, SizeUtils.dp2px(53f))
            refreshButton?.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                reloadWebView()
            }
        }
    }

    private fun setupErrorView() {
        // Without a WebView there is nothing to overlay, so no error view is made.
        val web = webView ?: return

        errorView = CommonExtraErrorView(this).also {
            it.hide()
        }

        errorView?.setErrorTextClick {
            // The fullscreen flag is read again from the bundle because onReceivedErrorLogic
            // forces it to false while offline.
            fullscreen = getActivityBundle()?.getBoolean("fullscreen") ?: false
            updateFullscreenUi()
            errorView?.hide()
            web.show()
            web.reload()
        }

        // Added to the WebView's parent at full size, so once shown it covers the hidden WebView
        // area.
        val parent = web.parent as? ViewGroup
        parent?.addView(errorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun finishWithAnimation() {
        val data = intent?.getBundleExtra("data")
        // A missing bundle gives 0 for both resources, which overridePendingTransition takes as no
        // animation.
        val enterAnim = data?.getInt("exitAnimationResIn") ?: 0
        val exitAnimation = data?.getInt("exitAnimationResOut") ?: 0
        // Calls the superclass directly; calling this class's onBackPressed would go back in web
        // history and never finish.
        super.onBackPressed()
        overridePendingTransition(enterAnim, exitAnimation)
    }

    override fun onUserChanged(userInfo: LoginInfo) {
        // This refresh reloads once more after messages are fetched, and only when a user is
        // logged in; the posted reload below runs in every case, so a logged-in change can reload
        // twice and the first reload uses up pendingCallback.
        reloadAfterFetchTicketUser()
        webView?.post {
            reloadWebView()
        }
    }

    /**
     * Built with the application context; a constructor exception is caught and gives null, which
     * every caller handles through safe calls.
     */
    protected open val webView: WebView? by lazy {
        try {
            LollipopFixedWebView(applicationContext).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                overScrollMode = View.OVER_SCROLL_NEVER
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
            }
        } catch (error: Exception) {
            if (!isLiveDataSkipped) {
                logError(logTag, "Failed to create WebView", error)
            }
            null
        }
    }

    /**
     * Kept as one instance so onDestroy can remove the pending delayed hide.
     */
    private val hideProgressRunnable = Runnable { getProgressBar()?.hide() }

    private fun updateLoadProgress(view: WebView?, progress: Int) {
        val progressBar = getProgressBar()
        // At 100 the bar is set full, hidden 200 ms later and the header icons are refreshed for
        // the new history; below 100 the bar is made visible and brought to the front. Shown
        // values have a floor of 10: a report of 3 draws 10, while 45 draws 45.
        if (progressBar == null || view == null) return
        progressBar.apply {
            if (progress == 100) {
                this.progress = 100
                view.postDelayed(hideProgressRunnable, 200L)
                updateFullscreenUi()
            } else if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                bringToFront()
            }
            this.progress = if (progress < 10) 10 else progress
        }
    }

    open fun onReceivedErrorLogic(
        view: WebView?, errorCode: Int?, description: String?, failingUrl: String?
    ) {
        // Only the disconnected error swaps the WebView for the error view; other errors are only
        // logged. Fullscreen is turned off so that the retry handler can restore it from the
        // bundle.
        if (description == "net::ERR_INTERNET_DISCONNECTED") {
            view?.makeInvisible()
            fullscreen = false
            errorView?.show()
        }

        if (!isLiveDataSkipped) {
            logWarning(logTag, "webview onReceivedErrorLogic  | $errorCode | $description |  $failingUrl")
        }
    }

    protected open fun reloadAfterFetchTicketUser(toast: Boolean = false) {
        val messageService: MessageService by BaseApplication.instance.di.instance()
        val userServer = UserRouter.getLoginService()
        // Does nothing unless a user is logged in; after refreshMessages finishes, it fetches
        // messages (with toast true passed as false) and reloads the page.
        if (userServer != null && userServer.isUserLoggedIn()) {
            messageService.refreshMessages(false, false) {
                messageService.fetchMessage(!toast)
                reloadWebView()
            }
        }
    }

    private fun reportBoosterLog(objectId: String?) {
        val messageService: MessageService by BaseApplication.instance.di.instance()
        // Uploads the native log file for the current rocket id under its file name; if no file
        // path is returned, nothing is sent.
        NativeLogManager.getNativeLogFile(RocketLog.getRocketId())?.let { logFile ->
            messageService.uploadFile(logFile, File(logFile).name, objectId)
        }
    }

    private fun getActivityBundle(): Bundle? {
        return intent?.getBundleExtra("data")
    }

    private fun getDownloadStatus(appId: Long): String {
        // Turns the current value of the observed activity into its enum ordinal; a null value
        // gives a null ordinal in the JSON.
        val install = getTickerRepository().observeActivity(appId).value
        val eventStatusInfo = DownloadEventStatusInfo(install?.ordinal)
        return eventStatusInfo.toJson()
    }

    open fun getProgressBar(): ProgressBar? {
        return findViewById(R.id.progress)
    }

    open fun reloadWebView() {
        webView?.let {
            // The URL is read before posting. A pending login callback takes precedence; otherwise
            // the page URL is loaded again, which also runs checkTicketRefresh, and a plain reload
            // is used only when the WebView has no URL.
            val pageUrl = it.url
            it.post {
                if (!pendingCallback.isNullOrEmpty()) {
                    // The callback gets an empty-string argument and is cleared, so later reloads
                    // navigate normally.
                    it.loadUrl("javascript:$pendingCallback('')")
                    pendingCallback = null
                } else if (!pageUrl.isNullOrEmpty()) {
                    loadUrlInWebView(pageUrl)
                } else {
                    it.reload()
                }
            }
        }
    }

    private fun setTitleDeferred(title: String?) {
        val web = webView ?: return
        // Posting defers the title until the current UI work finishes; nothing happens without a
        // WebView.
        web.post { applyTitle(title) }
    }

    private fun applyTitle(title: String?) {
        if (title != null) {
            setTitle(title)
        }
    }

    private fun openFileChooser(): Boolean {
        // The first callback answers the WebView with an empty array so the file request is
        // completed; the second opens the image picker with request code 100, which
        // onActivityResult handles.
        PermissionHelper.requestPermission("STORAGE", {
            runCatching {
                filePathCallback?.onReceiveValue(emptyArray())
            }
        }, {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, 100)
        })
        // Returning true tells the WebView that this activity owns the chooser and will call
        // filePathCallback.
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String?) {
        webView?.webViewClient = createWebViewClient()
        webView?.webChromeClient = createChromeClient()
        // A transparent background lets the container show through until the page draws.
        webView?.setBackgroundColor(0)
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true
        // A fixed textZoom of 100 keeps page text from scaling with the system font size.
        webSettings?.textZoom = 100
        // The name "urlResource" must match the window.urlResource calls in the shim that
        // injectJsBridge writes.
        webView?.addJavascriptInterface(BriroRexJsBridge(), "urlResource")

        loadUrlInWebView(url)
    }

    private fun loadUrlInWebView(url: String?) {
        // A null URL loads an empty string; every load also checks whether the topic list needs
        // refreshing.
        webView?.loadUrl(url ?: "")
        checkTicketRefresh()
    }

    open fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                updateLoadProgress(view, newProgress)
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A page title is used only when the launcher gave no title.
                if (pageTitle == null) {
                    setTitleDeferred(title)
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Saved so onActivityResult can answer the WebView once the picker returns.
                this@WebPageActivity.filePathCallback = filePathCallback
                return openFileChooser()
            }
        }
    }

    open fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The shim is injected again after the page has finished loading, as well as at
                // page start.
                injectJsBridge(view)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Updated before injection so that bridge calls from the new page are checked
                // against the new URL.
                currentUrl = url
                injectJsBridge(view)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // From API 23 this request-based callback handles errors and the older overload
                // below exits; before 23 only the older one acts, so each error reaches
                // onReceivedErrorLogic once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    onReceivedErrorLogic(
                        view,
                        error?.errorCode,
                        error?.description?.toString(),
                        request?.url?.toString(),
                    )
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null or empty URL is consumed and never loaded.
                if (url.isNullOrEmpty()) {
                    return true
                }

                // Rebuilt on each call, so the prefix matches the current BoosterUri value.
                val boosterUri = BoosterUri()
                boosterUri.rebuild()

                return when {
                    url.startsWith(boosterUri.getUriString()) -> {
                        // Routing is posted so it runs after this callback returns; returning true
                        // stops the WebView from loading the URL itself.
                        view?.post { BoosterRouter.route(this@WebPageActivity, url) }
                        true
                    }

                    // The two listed schemes are routed natively the same way.
                    url.startsWith("mailto:") ||
                            url.startsWith("taptap:") -> {
                        view?.post { BoosterRouter.route(this@WebPageActivity, url) }
                        true
                    }

                    else -> {
                        // Everything else goes to the subclass hook; its default of false lets the
                        // WebView load the URL.
                        handleCustomUrl(view, url)
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Only used before API 23; the request-based overload above handles newer
                // versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    onReceivedErrorLogic(view, errorCode, description, failingUrl)
                }
            }
        }
    }

    open fun handleCustomUrl(view: WebView?, url: String): Boolean {
        // Subclasses return true to claim a URL and stop the WebView from loading it.
        return false
    }

    protected fun injectJsBridge(webView: WebView?) {
        // Defines window.BriroRexAPI(action, params) to call the native interface, then one helper
        // per action: for action "x" it defines window.BriroRexAPI.x(param), which calls
        // window.BriroRexAPI('x', param).
        webView?.loadUrl(
            "javascript:window.BriroRexAPI = function(action, params) " +
                    "{return window.urlResource.BriroRexAPI(action, params);}"
        )

        JSActions.values().map {
            webView?.loadUrl(
                "javascript:window.BriroRexAPI.${it.action} = function(param)" +
                        "{return window.BriroRexAPI('${it.action}', param)}"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Exceptions are swallowed. A null Intent answers an empty array, and only request code
        // 100 is handled; other codes leave filePathCallback unanswered.
        runCatching {
            if (data == null) {
                filePathCallback?.onReceiveValue(emptyArray())
                return
            }
            if (requestCode == 100) {
                val uri = data.data

                if (uri == null) {
                    filePathCallback?.onReceiveValue(emptyArray())
                    return
                }

                // File URIs are passed on unchanged; content URIs are turned into a file path from
                // the DATA column of the first row.
                if (ContentResolver.SCHEME_FILE == uri.scheme) {
                    filePathCallback?.onReceiveValue(arrayOf(uri))
                } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                    val cursor = contentResolver.query(
                        uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null
                    )
                    if (cursor == null) {
                        filePathCallback?.onReceiveValue(emptyArray())
                        return
                    }
                    runCatching {
                        // When the first row has a path, the cursor is closed and a file URI is
                        // returned; an empty cursor or a null path falls through to the close and
                        // the empty answer below.
                        if (cursor.moveToFirst()) {
                            val imageFilePath = cursor.getString(0)
                            if (imageFilePath != null) {
                                cursor.close()
                                filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(File(imageFilePath))))
                                return
                            }
                        }
                    }
                    cursor.close()
                    filePathCallback?.onReceiveValue(emptyArray())
                } else {
                    filePathCallback?.onReceiveValue(emptyArray())
                }
            }
        }
    }

    override fun onBackPressed() {
        // Web history is walked first; the activity finishes only when there is no earlier page.
        if (webView != null && webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finishWithAnimation()
        }
    }

    override fun onDestroy() {
        // Teardown is wrapped so a failure here still lets super.onDestroy run; the WebView is
        // detached from its container before it is destroyed.
        runCatching {
            UserRouter.getLoginService()?.removeLoginListener(this)
            webView?.removeCallbacks(hideProgressRunnable)
            webViewContainer?.removeView(webView)
            webView?.removeAllViews()
            webView?.destroy()
        }
        super.onDestroy()
    }

    private fun buildAppBaseInfo(): AppBaseInfo {
        // The two language fields use the same value, and uuid and deviceId both carry the same
        // unique device id.
        return AppBaseInfo(
            brand = Build.BRAND,
            model = Build.MODEL,
            language = LanguageHelper.getLanguageName(),
            tapLanguage = LanguageHelper.getLanguageName(),
            versionName = getVersionName(this),
            versionCode = getVersionCode(this).toString(),
            platform = "Android",
            channel = ChannelManager.getChannel(),
            screenResolution = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}",
            systemVersion = "Android ${Build.VERSION.RELEASE}",
            uuid = DeviceUtils.getUniqueDeviceId(),
            deviceId = DeviceUtils.getUniqueDeviceId(),
            projectName = ProductNameHolder.productName
        )
    }

    private fun buildAppAuthInfo(): AppAuthInfo {
        val messageService: MessageService by BaseApplication.instance.di.instance()
        // Token, uid and tapId come from the login service and are null when no user info is
        // present; the session token comes from MessageService.
        return AppAuthInfo(
            UserRouter.getLoginService()?.getUserInfo()?.token,
            messageService.getSessionToken(),
            UserRouter.getLoginService()?.getUserInfo()?.uid?.toString(),
            UserRouter.getLoginService()?.getUserInfo()?.userInfo?.tapId?.toString()
        )
    }

    open fun handleJsCall(action: JSActions?, parameters: String?): String? {
        // A string returned here goes straight back to the JS caller; null is returned when there
        // is no WebView or the action is unknown. Many actions return null and answer later by
        // loading their callback. Bridge calls do not arrive on the main thread, so UI work is
        // posted, launched on lifecycleScope or run through runOnUiThread.
        val web = webView ?: return null
        return when (action) {
            JSActions.OPEN_BROWSER -> {
                // The URL is opened on the UI thread; null parameters open nothing.
                web.post {
                    if (parameters != null) {
                        GameLauncher.openExternalUrl(web.context, parameters)
                    }
                }
                null
            }

            JSActions.OPEN_QQ_GROUP_ACTION -> {
                runCatching {
                    // Null parameters become the text "null", which JSONObject rejects;
                    // runCatching swallows that and the action does nothing.
                    val result = JSONObject(parameters.toString())
                    QqCopyHelper.copyAndOpen(this, qq = result.optString("qq"), qqGroupKey = result.optString("url"))
                }
                null
            }

            JSActions.GET_EXTRA_INFO -> {
                runCatching {
                    val result = JSONObject(parameters.toString())
                    // runBlocking holds the bridge thread until the geo IP and card type are
                    // computed; the same JSON is sent to the callback and returned.
                    val node = BriroRex.boosterNode
                    val userData: CardTypeProvider by BaseApplication.instance.di.instance()
                    val routeInfo = RouteInfo(
                        name = node.id.toString(),
                        title = node.title ?: "",
                        area = node.area ?: "",
                        country = node.country ?: "",
                        city = node.city ?: "",
                        optional = false
                    )
                    val clientParams = BriroRexClientParams(
                        routeInfo,
                        NetworkUtils.getNetworkType().name,
                        runBlocking { AnalyticsCenter.getGeoIP() },
                        runBlocking { userData.getCardType(false) }.ordinal
                    )
                    val divideStr = clientParams.toJson()
                    val callback = result.optString("callback")
                    web.post { web.loadUrl("javascript:$callback('$divideStr')") }
                    // The lambda is inline, so this return leaves handleJsCall; the null below is
                    // reached only when something throws.
                    return divideStr
                }
                null
            }

            JSActions.OPEN_SHARE_WINDOW -> {
                runCatching {
                    val json = JSONObject(parameters.toString())
                    val shareInfo = json.optString("shareInfo")
                    val callback = json.optString("callback")
                    // A share payload that fails to parse gives null, so the share is skipped and
                    // 'false' is reported to the callback.
                    val shareParams = runCatching {
                        shareInfo.fromJson(ShareParams::class.java)
                    }.getOrNull()
                    AnalyticsEventBuilder().apply {
                        setPath(getPagePath())
                        setAction("OtherClick")
                        setType("ShareClick")
                        setIdentify(shareParams?.identify)
                    }.logClick()
                    logDebug(logTag, "jsCallNative OPEN_SHARE_WINDOW: $shareInfo")
                    // The share runs on the IO dispatcher, and the callback gets 'true' or 'false'
                    // on the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val shared = shareParams?.let { ShareHelper.share(this@WebPageActivity, it) } ?: false
                        withContext(Dispatchers.Main) {
                            web.loadUrl("javascript:$callback('$shared')")
                        }
                    }
                }
                null
            }

            JSActions.GET_BASE_INFO -> {
                runCatching {
                    val appBaseInfo = buildAppBaseInfo()
                    val nativeJson = try {
                        GsonUtils.toJson(appBaseInfo)
                    } catch (e: Exception) {
                        ""
                    }
                    // Synchronous reply; if serialization fails, an empty string is returned.
                    return nativeJson
                }
                null
            }

            JSActions.GET_AUTH_INFO -> {
                runCatching {
                    val nativeJson = try {
                        GsonUtils.toJson(buildAppAuthInfo())
                    } catch (e: Exception) {
                        ""
                    }
                    return nativeJson
                }
                null
            }

            JSActions.ACTION_LIST -> {
                // Replies synchronously with a JSON array that holds every action string.
                val jsonArray = JSONArray()
                JSActions.values().map {
                    jsonArray.put(it.action)
                }
                jsonArray.toString()
            }

            JSActions.CLOSE -> {
                // Finishing and reloading both touch views, so they are launched on the main
                // dispatcher.
                lifecycleScope.launch(Dispatchers.Main) { finishWithAnimation() }
                null
            }

            JSActions.REFRESH -> {
                lifecycleScope.launch(Dispatchers.Main) { reloadWebView() }
                null
            }

            JSActions.REPORT -> {
                runCatching {
                    val json = JSONObject(parameters.toString())
                    val type = json.optString("type")
                    // Only the "booster_log" type uploads anything; the close step then runs for
                    // every report that parsed.
                    if ("booster_log" == type) {
                        reportBoosterLog(json.optString("objectId"))
                    }
                    runOnUiThread {
                        // Closes and shows the success toast only when the launch bundle has
                        // afterCommitAutoClose set to true.
                        if (getActivityBundle()?.getBoolean("afterCommitAutoClose") == true) {
                            finishWithAnimation()
                            ToastUtils2.showShortRes(R.string.tap_booster_feedback_success_toast)
                        }
                    }
                }
                null
            }

            JSActions.LOGIN -> {
                // The callback is kept for reloadWebView. A logged-in user gets a message refresh
                // and reload, which calls it right away; otherwise the login page opens and
                // onUserChanged later reloads and calls it.
                pendingCallback = runCatching {
                    JSONObject(parameters.toString()).optString("callback")
                }.getOrNull()
                val userServer = UserRouter.getLoginService()
                if (userServer != null && userServer.isUserLoggedIn()) {
                    reloadAfterFetchTicketUser(true)
                    return null
                }
                UserRouter.openLoginPage(this)

                null
            }

            JSActions.SHOW_REWARD_VIDEO -> {
                runCatching {
                    // activityType defaults to 0; the reward result is passed as a string to the
                    // callback on the UI thread.
                    val callback = JSONObject(parameters.toString()).optString("callback")
                    val entryType = JSONObject(parameters.toString()).optInt("activityType", 0)
                    getBoosterService().viewAndReceiveRewardVideoReward(this, entryType) { result ->
                        web.post { web.loadUrl("javascript:$callback('$result')") }
                    }
                }
                null
            }

            // A product that fails to parse starts no purchase and sends no callback; each emitted
            // result is serialized to JSON and sent to the callback.
            JSActions.MEMBER_SHIP_PAYMENT -> {
                runCatching {
                    val json = JSONObject(parameters.toString())
                    val callback = json.optString("callback")
                    val product = runCatching {
                        json.optString("product").fromJson(MembershipProduct::class.java)
                    }.getOrNull()
                    product?.let {
                        lifecycleScope.launch {
                            val iPaymentServer: PaymentService by BaseApplication.instance.di.instance()
                            iPaymentServer.purchaseMembership(this@WebPageActivity, it).collect { result ->
                                web.loadUrl("javascript:$callback('${result.toJson()}')")
                            }
                        }
                    }
                }
                null
            }

            JSActions.FETCH_TASK_STATUS -> {
                // A missing "id" reads as 0 through optLong; the status JSON comes from
                // getDownloadStatus.
                lifecycleScope.launch {
                    runCatching {
                        val json = JSONObject(parameters.toString())
                        val status = getDownloadStatus(json.optLong("id"))
                        web.loadUrl("javascript:${json.optString("callback")}('$status')")
                    }
                }
                null
            }

            JSActions.TRIGGER_TASK -> {
                lifecycleScope.launch {
                    runCatching {
                        val json = JSONObject(parameters.toString())
                        val id = json.optLong("id")
                        // The task is shown first, then its status at that moment is reported to
                        // the callback.
                        getTickerRepository().showActivity(id, this@WebPageActivity)
                        web.loadUrl("javascript:${json.optString("callback")}('${getDownloadStatus(id)}')")
                    }
                }
                null
            }

            JSActions.OPEN_TASK_PAGE -> {
                // The hot-recommend page opens on the main dispatcher; no reply is sent to the
                // page.
                lifecycleScope.launch(Dispatchers.Main) {
                    getTickerRepository().openHotRecommendActivity(this@WebPageActivity)
                }
                null
            }

            JSActions.OBSERVE_TASK_DATA -> {
                lifecycleScope.launch {
                    runCatching {
                        val json = JSONObject(parameters.toString())
                        val id = json.optLong("id")
                        val callback = json.optString("callback")
                        // The observer lives as long as the activity and pushes the status on
                        // every change; each call adds another observer for the same id.
                        getTickerRepository().observeActivity(id).observe(this@WebPageActivity) {
                            web.loadUrl("javascript:$callback('${getDownloadStatus(id)}')")
                        }
                    }
                }
                null
            }

            else -> null
        }
    }

    inner class BriroRexJsBridge {
        /**
         * Registered under the name "urlResource" and called from the injected shim.
         */
        @JavascriptInterface
        fun BriroRexAPI(action: String?, parameters: String?): String? {
            // Every call is checked against the whitelist using currentUrl, so a page that
            // navigates off the list loses access.
            if (TextUtils.isEmpty(action) || !isTrustedUrl(currentUrl)) {
                return null
            }

            // An unknown action gives null, which handleJsCall maps to a null reply.
            val jsAction = JSActions.values().find { it.action == action }

            // While the clear flag is set, actions whose policyMode is false are refused.
            if (isLiveDataSkipped && jsAction?.policyMode == false) {
                return null
            }
            return handleJsCall(jsAction, parameters)
        }
    }

}
