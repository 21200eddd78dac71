/*
 * Hosts a WebView page that receives auth cookies before it loads, exposes a JavaScript bridge to
 * the page, and reacts to account logins. On start, getProgressBar reads the "data" bundle,
 * registers the unread-count observer and calls initWebView. initWebView configures the clients
 * and hands a timestamped URL to loadUrl2, which parks it in pendingLoadUrl. The cookie sync then
 * loads it once the old cookies are cleared. After every page finish, injectJsBridge defines
 * window.BriroRexAPI wrappers over the "urlResource" interface; bridge actions store a callback
 * name or control URL in fields that later UI-thread code reads. A login success runs fetchUser,
 * then re-syncs cookies and either calls the stored JS callback or reloads.
 */
package com.zenlelix.rocket.module.ticket.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.taptap.compat.account.base.extension.toHttpString
import com.taptap.compat.account.base.util.AccountUtils
import com.zenlelix.rocket.base.extension.ViewUtils
import com.zenlelix.rocket.base.rx.ClickThrottle
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfoDto
import com.zenlelix.rocket.commonlibrary.extension.AppNameUtils
import com.zenlelix.rocket.commonlibrary.extension.ContextUtils
import com.zenlelix.rocket.commonlibrary.utils.QqHelper
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.service.login.LoginListener
import com.zenlelix.rocket.commonlibrary.view.LollipopFixedWebView
import com.zenlelix.rocket.module.ticket.R
import com.zenlelix.rocket.module.ticket.TapTicket
import java.io.File
import java.util.Calendar
import kotlinx.android.synthetic.main.ticket_activity_webpage.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registered as a login listener in initViews and removed in onDestroy, so onLoginSuccess only
 * arrives while the activity is alive.
 */
class TicketWebPageActivity : CommonBaseActivity(), LoginListener {

	companion object {
		/**
		 * Packs url, showRight and the two exit animation ids into a Bundle stored under "data",
		 * which getProgressBar, observeProgressVisibility and onBackPressed read back. If
		 * ContextUtils.findActivity finds no activity, nothing is started.
		 */
		fun	openWebPage(context: Context, url: String, showRight: Boolean = true, exitAnimationResIn: Int = R.anim.delay_out, exitAnimationResOut: Int = R.anim.right_out) {
			val intent = Intent(context, TicketWebPageActivity::class.java)
			val bundle = Bundle()
			bundle.putString("url", url)
			bundle.putBoolean("showRight", showRight)
			bundle.putInt("exitAnimationResIn", exitAnimationResIn)
			bundle.putInt("exitAnimationResOut", exitAnimationResOut)
			intent.putExtra("data", bundle)
			ContextUtils.findActivity(context)?.let {
				AppNameUtils.startActivitySafely(it, intent)
			}
		}
	}

	override fun getScreenUrl(): String = "/FAQ"

	/**
	 * Nothing in this class assigns title, so it stays null and onReceivedTitle passes every
	 * received page title to postTitle.
	 */
	private var title: String? = null
	private var url: String? = null
	/**
	 * Held from onShowFileChooser until onActivityResult hands it a result.
	 */
	private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
	/**
	 * Set by the toggleProgressBtn bridge action from "control_url" and read when the right icon
	 * is tapped.
	 */
	private var rightUrl: String? = null
	/**
	 * Name of a page JS function from the login action; consumed once by
	 * unobserveProgressVisibility and then cleared.
	 */
	private var loginCallback: String? = null
	/**
	 * Timestamped URL waiting for the cookie sync; the sync nulls it before loading, so each value
	 * loads only once.
	 */
	private var pendingLoadUrl: String? = null

	/**
	 * A positive unread count shows the dot variant of the right icon; zero or less shows the
	 * plain one.
	 */
	private val badgeObserver = Observer<Long> {
		if (it > 0) {
			rightIcon = R.drawable.ic_gb_progress_dot
		} else {
			rightIcon = R.drawable.ic_gb_progress
		}
	}

	/**
	 * Only acts when showRight is true. Removing badgeObserver first keeps a single registration
	 * when this runs again after a login.
	 */
	private fun observeProgressVisibility() {
		intent.getBundleExtra("data")?.let {
			if (it.getBoolean("showRight")) {
				TapTicket.instance.unreadCount.removeObserver(badgeObserver)
				TapTicket.instance.unreadCount.observe(this, badgeObserver)
			}
		}
	}

	/**
	 * Re-syncs cookies for the current page URL, then on the UI thread calls the stored login
	 * callback with an empty string and clears it. With no callback, it reloads the page instead.
	 */
	private fun unobserveProgressVisibility() {
		if (webPageWebView == null) {
			return
		}
		webPageWebView.url.syncCookies()
		webPageWebView.post(object : Runnable {
			override fun run() {
				loginCallback?.let {
					if (it.isNotEmpty()) {
						webPageWebView.loadUrl("javascript:$loginCallback('')")
						loginCallback = null
						return
					}
				}
				webPageWebView.reload()
			}
		})
	}

	override fun initViews() {
		getProgressBar()
		UserRouter.getUserService()?.addLoginListener(this)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)
		if (null == intent) {
			fileChooserCallback?.onReceiveValue(arrayOf())
			return
		}
		if (requestCode == 100) {
			val uri = intent.data
			if (null == uri) {
				fileChooserCallback?.onReceiveValue(arrayOf())
				return
			}
			if ("file" == uri.scheme) {
				fileChooserCallback?.onReceiveValue(arrayOf(uri))
			} else if ("content" == uri.scheme) {
				val columns = arrayOf("_data")
				val cursor = contentResolver.query(uri, columns, null, null, null)
				if (cursor == null) {
					fileChooserCallback?.onReceiveValue(arrayOf())
					return
				}
				try {
					// If the row has no path or the read throws, the cursor is closed and control
					// falls through to the empty-array result below.
					if (cursor.moveToFirst()) {
						val filePath = cursor.getString(0)
						if (null != filePath) {
							fileChooserCallback?.onReceiveValue(arrayOf(Uri.fromFile(File(filePath))))
							return
						}
					}
				} catch (ignore: Throwable) {
				} finally {
					cursor.close()
				}
				fileChooserCallback?.onReceiveValue(arrayOf())
			} else {
				fileChooserCallback?.onReceiveValue(arrayOf())
			}
		}
	}

	/**
	 * Web history is consumed first; only when none is left does the activity close. The exit
	 * animations come from the bundle, or 0 when it is missing, and are applied right after
	 * super.onBackPressed so they affect the finishing transition.
	 */
	override fun onBackPressed() {
		if (webPageWebView?.canGoBack() == true) {
			webPageWebView.goBack()
		} else {
			val bundle = intent.getBundleExtra("data")
			val exitAnimationResIn = bundle?.getInt("exitAnimationResIn") ?: 0
			val exitAnimationResOut = bundle?.getInt("exitAnimationResOut") ?: 0
			super.onBackPressed()
			overridePendingTransition(exitAnimationResIn, exitAnimationResOut)
		}
	}

	override fun onDestroy() {
		UserRouter.getUserService()?.removeLoginListener(this)
		// Removing the pending hide runnable keeps the delayed progress hide from running after
		// the WebView is destroyed.
		webPageWebView.removeCallbacks(hideProgressRunnable)
		webPageWebView.destroy()
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		// Refreshes unread messages each time the page returns to the foreground; onStop does the
		// same when it leaves.
		TapTicket.instance.fetchMessage { }
	}

	/**
	 * Opens rightUrl in a new instance with showRight false, so that instance registers no badge
	 * observer. A null or empty rightUrl does nothing; without a valid account, the login screen
	 * is launched instead.
	 */
	override fun onRightIconClick(view: View) {
		super.onRightIconClick(view)
		val rightUrl = rightUrl ?: return
		if (rightUrl.isEmpty()) {
			return
		}
		if (UserRouter.getUserService()?.isAccountValid() == true) {
			openWebPage(this, rightUrl, false)
		} else {
			UserRouter.getUserService()?.launchLogin(this)
		}
	}

	override fun onStop() {
		super.onStop()
		TapTicket.instance.fetchMessage { }
	}

	protected override fun getPageTitle(): String {
		return ""
	}

	@SuppressLint("SetJavaScriptEnabled")
	private fun initWebView(url: String?) {

		// Both shouldOverrideUrlLoading overloads return false, so every navigation stays inside
		// this WebView.
		val webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
				return false
			}

			override fun onPageFinished(view: WebView, url: String) {
				super.onPageFinished(view, url)
				// The bridge wrappers are redefined after every page finish because each new
				// document starts without them on window.
				injectJsBridge(view)
			}

			override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
				return false
			}

			override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
				super.onReceivedError(view, request, error)
				// Subresource errors are ignored. A main-frame error hides the WebView and shows
				// the error container, whose retry button reverses this and reloads.
				if (request?.isForMainFrame == false) {
					return
				}
				view?.let {
					ViewUtils.invisible(view)
				}
				val errorContainer = findViewById<LinearLayout>(R.id.error_container)
				errorContainer?.let {
					ViewUtils.visible(errorContainer)
				}

				val retryBtn = findViewById<TextView>(R.id.myGame_btn_error_retry)
				retryBtn.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
						if (ClickThrottle.isRepeatedClick()) {
							return
						}
						val errorContainer = findViewById<LinearLayout>(R.id.error_container)
						ViewUtils.gone(errorContainer)
						view?.let {
							ViewUtils.visible(it)
						}
						view?.reload()
					}
				})
			}
		}
		val webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView?, newProgress: Int) {
				updateProgress(view, newProgress)
				super.onProgressChanged(view, newProgress)
			}

			override fun onReceivedTitle(view: WebView?, title: String?) {
				super.onReceivedTitle(view, title)
				if (null == this@TicketWebPageActivity.title || this@TicketWebPageActivity.title!!.isEmpty()) {
					postTitle(title)
				}
			}

			// Returns the result of bindViews. When storage permission is only being requested, it
			// returns false and no picker is launched.
			override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
				fileChooserCallback = filePathCallback
				return bindViews()
			}
		}

		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.webViewClient = webViewClient
		}
		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.webChromeClient = webChromeClient
		}
		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.setBackgroundColor(Color.TRANSPARENT)
		}
		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
		}
		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.settings.javaScriptEnabled = true
		}
		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.settings.domStorageEnabled = true
		}
		// The interface name "urlResource" matches window.urlResource used by the wrappers in
		// injectJsBridge.
		findViewById<LollipopFixedWebView>(R.id.webPageWebView).let {
			it.addJavascriptInterface(BriroRexBridge(), "urlResource")
		}
		// Does not load directly; the page loads from the cookie sync callback after cookies are
		// set.
		loadUrl2(url)
	}

	private fun injectJsBridge(view: WebView) {
		// Must run first, because the following lines attach named helpers as properties of this
		// function; each helper forwards its action name and param to the bridge.
		view.loadUrl("javascript:" + "window.BriroRexAPI = function(action, params) {" + "return " + "window.urlResource.BriroRexAPI(action, params);" + "}")
		view.loadUrl("javascript:" + "window.BriroRexAPI.login = function(param){" + "return " + "window.BriroRexAPI('login', param)" + "}")
		view.loadUrl("javascript:" + "window.BriroRexAPI.openBrowser = function(param){" + "return " + "window.BriroRexAPI('openBrowser', param)" + "}")
		view.loadUrl("javascript:" + "window.BriroRexAPI.getAuthorization = function(param){" + "return " + "window.BriroRexAPI('getAuthorization', param)" + "}")
		view.loadUrl("javascript:" + "window.BriroRexAPI.openQQGroupAction = function(param){" + "return " + "window.BriroRexAPI('openQQGroupAction', param)" + "}")
		view.loadUrl("javascript:" + "window.BriroRexAPI.toggleProgressBtn = function(param){" + "return " + "window.BriroRexAPI('toggleProgressBtn', param)" + "}")
		view.loadUrl("javascript:" + "window.BriroRexAPI.actionList = function(param){" + "return " + "window.BriroRexAPI('actionList', param)" + "}")
	}

	// Appends the current date and hour, so the page is fetched fresh at most once per hour.
	private fun appendTimestamp(url: String?): String {
		val date = Calendar.getInstance()
		// The month gets +1 because Calendar months start at 0, and no field is zero-padded.
		return url + "?t=" + date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DATE) + "-" + date.get(Calendar.HOUR_OF_DAY)
	}

	private fun loadUrl2(url: String?) {
		val url2 = appendTimestamp(url)
		pendingLoadUrl = url2
		// Cookies are set for the URL without the timestamp, while the timestamped one waits in
		// pendingLoadUrl.
		url.syncCookies()
	}

	private fun postTitle(title: String?) {
		// Posting to the WebView queue defers the title update to the UI thread; a null title is
		// ignored.
		findViewById<LollipopFixedWebView>(R.id.webPageWebView)?.post {
			title?.let {
				setTitleText(title)
			}
		}
	}

	protected override fun getLayoutResId(): Int {
		return R.layout.ticket_activity_webpage
	}

	override fun onLoginSuccess(loginInfo: LoginInfoDto?) {
		applyImmersivePadding()
	}

	/**
	 * Only runs with a valid account. fetchUser gets the user name and refreshToken flag; on
	 * success, messages are fetched, cookies re-synced, the page reloaded or called back, and the
	 * badge observer re-registered. The failure callback does nothing.
	 */
	private fun applyImmersivePadding(refreshToken: Boolean = false) {
		val userRouter = UserRouter.getUserService() ?: return
		if (!userRouter.isAccountValid()) {
			return
		}
		TapTicket.instance.fetchUser(userRouter.loginInfo?.userInfo?.name, refreshToken, {
			TapTicket.instance.fetchMessage()
			unobserveProgressVisibility()
			observeProgressVisibility()
		}, { })
	}

	/**
	 * With storage permission granted, launches the image picker under request 100 and returns
	 * true. Otherwise it asks for the permission under request code 0 and returns false, leaving
	 * fileChooserCallback set.
	 */
	private fun bindViews(): Boolean {
		return if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			var albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
			startActivityForResult(albumIntent, 100)
			true
		} else {
			ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
			false
		}
	}

	/**
	 * Order matters: the badge observer and url are read from the bundle before initWebView starts
	 * the cookie sync and load, then the page view is tracked.
	 */
	private fun getProgressBar() {
		val data =  intent.getBundleExtra("data")
		postTitle(title)
		observeProgressVisibility()
		url = data?.getString("url")
		initWebView(url)
		AnalyticsRouter.trackPageView(this, getScreenUrl(), AppNameUtils.getAppName(this))
	}

	/**
	 * Keeps the bar at least 10 so it is visible early, e.g. 4 shows as 10. At 100, it sets full
	 * and hides the bar 200 ms later via hideProgressRunnable.
	 */
	private fun updateProgress(view: WebView?, newProgress: Int) {
		val progressBar = findViewById<ProgressBar>(R.id.progress)
		if (progressBar == null || view == null) {
			return
		}
		if (newProgress == 100) {
			progressBar.progress = 100

			view.postDelayed(hideProgressRunnable, 200)
		} else {
			if (progressBar.visibility != View.VISIBLE) {
				progressBar.visibility = View.VISIBLE
				progressBar.bringToFront()
			}
		}
		progressBar.progress = if (newProgress < 10) 10 else newProgress
	}

	private val hideProgressRunnable = Runnable {
		findViewById<ProgressBar>(R.id.progress)?.let {
			ViewUtils.gone(it)
		}
	}

	/**
	 * Clears every cookie first; only in the removal callback are X-UA, Authorization, token,
	 * ticket-token and deviceModel set for the URL, each URL-encoded and skipped when its value is
	 * absent. The pending URL is loaded afterwards, even when the receiver is null and no cookie
	 * is set.
	 */
	private fun String?.syncCookies() {
		val url = this
		var manager = CookieManager.getInstance()
		manager.setAcceptCookie(true)
		manager.removeAllCookies(object : ValueCallback<Boolean> {
			override fun onReceiveValue(value: Boolean?) {
				url?.let {
					manager.setCookie(url, "X-UA=${Uri.encode(AccountUtils.getDeviceInfo(this@TicketWebPageActivity).toHttpString())}")
					AccountUtils.buildAuthorization(url, "GET")?.let {
						manager.setCookie(url, "Authorization=${Uri.encode(it)}")
					}
					UserRouter.getUserService()?.loginInfo?.token?.let {
						manager.setCookie(url, "token=${Uri.encode(it)}")
					}
					TapTicket.instance.loginInfo?.sessionToken?.let {
						manager.setCookie(url, "ticket-token=${Uri.encode(it)}")
					}
					manager.setCookie(url, "deviceModel=${Uri.encode("${Build.MANUFACTURER} ${Build.MODEL}")}")
					// Flushes so the cookies are persisted before the pending page request goes
					// out.
					manager.flush()
				}
				pendingLoadUrl?.let {
					pendingLoadUrl = null
					findViewById<LollipopFixedWebView>(R.id.webPageWebView)?.loadUrl(it)
				}
			}
		})
	}

	/**
	 * Bridge methods run on the WebView's JavaBridge thread, not the UI thread, so work touching
	 * views or activity state is posted to the WebView.
	 */
	inner class BriroRexBridge {
		@JavascriptInterface
		fun BriroRexAPI(action: String?, params: String?): String? {
			val webView = findViewById<LollipopFixedWebView>(R.id.webPageWebView)
			// A null params becomes the text "null", which JSONObject rejects; every parse below
			// catches that.
			val paramsJson = params.toString()
			if (TextUtils.isEmpty(action) || webView == null) {
				return null
			}
			when (action) {
				"openBrowser" -> {
					webView?.post(OpenUrlRunnable(params, webView))
				}

				"getAuthorization" -> {
					try {
						val json = JSONObject(paramsJson)
						val url = json.optString("url")
						// For {"url": u, "callback": "cb"}, an authorization for a GET on u is
						// returned at once and also passed later to the page as
						// cb('<authorization>').
						if (url.length > 0) {
							val authorization = AccountUtils.buildAuthorization(url, "GET")
							if (authorization != null) {
								val callback = json.optString("callback")
								webView?.post(JsCallbackRunnable(callback, authorization, json, params, webView))
								return authorization
							}
						}
					} catch (ignore: Throwable) {
					}
				}

				"actionList" -> {
					// Lists the six action names handled by this when block as a JSON array
					// string.
					val jsonArray = JSONArray()
					jsonArray.put("openBrowser")
					jsonArray.put("actionList")
					jsonArray.put("getAuthorization")
					jsonArray.put("openQQGroupAction")
					jsonArray.put("login")
					jsonArray.put("toggleProgressBtn")
					return jsonArray.toString()
				}

				"openQQGroupAction" -> {
					try {
						val json = JSONObject(paramsJson)
						val qq = json.optString("qq")
						val url = json.optString("url")
						QqHelper.joinQqGroup(webView.context, qq, url, getString(R.string.toastQQCopySuccess))
					} catch (ignore: Throwable) {
					}
				}

				"toggleProgressBtn" -> {
					try {
						val json = JSONObject(paramsJson)
						webView?.post(UpdateTitleRunnable(json, this, params, webView))
					} catch (ignore: Throwable) {

					}
				}

				"login" -> {
					// A missing or unparsable callback stores null. With a valid account,
					// fetchUser runs with a token refresh and its success path calls the callback;
					// otherwise the login screen opens and onLoginSuccess leads to the same path.
					loginCallback = runCatching { JSONObject(paramsJson).optString("callback") }.getOrNull()
					if (UserRouter.getUserService()?.isAccountValid() == true) {
						applyImmersivePadding(true)
					} else {
						UserRouter.getUserService()?.launchLogin(this@TicketWebPageActivity)
					}
				}

				else -> {
				}
			}
			return null
		}

		/**
		 * Only reads "control_url"; a missing key stores an empty string, which onRightIconClick
		 * ignores.
		 */
		private inner class UpdateTitleRunnable(var json: JSONObject, var textBridge: BriroRexBridge, var paramsJson: String?, var webView: LollipopFixedWebView) : Runnable {
			override fun run() {
				if (paramsJson == null) {
					return
				}
				rightUrl = json.optString("control_url")
			}
		}

		/**
		 * Runs on the UI thread and opens the "url" field with ACTION_VIEW; an empty url or a
		 * parse failure does nothing.
		 */
		private inner class OpenUrlRunnable(var params: String?, var webView: LollipopFixedWebView) : Runnable {
			override fun run() {
				try {
					val json = JSONObject(params.toString())
					val url = json.optString("url")
					if (TextUtils.isEmpty(url)) {
						return
					}
					startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
				} catch (ignore: Throwable) {
				}
			}
		}

		private inner class JsCallbackRunnable(var callback: String, var authorization: String?, var json: JSONObject, var params: String?, var webView: LollipopFixedWebView) : Runnable {
			override fun run() {
				// Calls the page function named by callback with the authorization as a
				// single-quoted string argument.
				webView.loadUrl("javascript:$callback('$authorization')")
			}
		}
	}

}
