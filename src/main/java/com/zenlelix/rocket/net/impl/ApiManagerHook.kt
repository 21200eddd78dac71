/*
 * Acts as the web bridge hook for the TapTap network layer: it signs requests, fills in headers
 * and parameters, and handles errors. Requests with device permission are MAC-signed with the
 * logged-in account's kid and mac_key. Other requests are signed with the cached login info from
 * TokenManager. Both request-preparing methods first read loginInfo, which blocks while it obtains
 * and stores a client-credentials token, so it must run off the main thread. Errors are reported
 * as analytics events, and server errors may then clear the token, log out or show a dialog on the
 * main thread.
 */
package com.zenlelix.rocket.net.impl

import android.content.Context
import android.os.Build
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.taptap.common.net.LoginInfo
import com.taptap.common.net.MacAuthSigner
import com.taptap.common.net.RequestSigner
import com.taptap.common.net.auth.TokenApi
import com.taptap.common.net.auth.token.LoginInfoStore
import com.taptap.common.net.auth.token.TokenManager
import com.taptap.common.net.bridge.WebBridge
import com.taptap.common.net.response.NetResponse
import com.taptap.common.net.util.ApiUtils
import com.taptap.common.net.v3.errors.NetStateException
import com.taptap.common.net.v3.errors.TapServerError
import com.taptap.environment.EnvironmentName
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.AnalyticsRouter
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.network.GsonProvider
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider
import compat.net.api.TapApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import xmx.tap.http.NativeHttp
import java.util.Locale

object ApiManagerHook: WebBridge {

    /**
     * Matched as substrings of the lowercased request URL, so entries only match if they are
     * written in lowercase. A matching request gets no common headers.
     */
    private val preloadUrls = mutableListOf("https://cdn.service.example/preload")

    /**
     * Read again on every access, so a change to the build config's host takes effect without a
     * restart.
     */
    private val baseUrl: String
        get() = BoosterState2.getAppBuildConfig()?.tapApiHost ?: "https://api.service.example"

    private val appContext: BaseApplication
        get() = BaseApplication.instance

    object DeviceSigner : MacAuthSigner() {
        override fun buildAuthorization(
            headers: Map<String, String>,
            method: String,
            url: String
        ): String? {
            // When nobody is logged in it returns null and builds no MAC header.
            if (TapAccountProvider.INSTANCE.isLoggedIn()) {
                TapAccountProvider.INSTANCE.let {
                    return buildMacHeader(
                        url,
                        method,
                        it.getProperty("kid"),
                        it.getProperty("mac_key")
                    )
                }
            }
            return null
        }

    }

    object UserSigner : MacAuthSigner() {
        override fun buildAuthorization(
            headers: Map<String, String>,
            method: String,
            url: String
        ): String? {
            // Returns null when TokenManager holds no login info.
            return TokenManager.getInstance().currentLoginInfo()?.let {
                buildMacHeader(url, method, it.kid, it.macKey)
            }
        }
    }


    /**
     * netClient signs device-permission requests and defaultNetClient signs user requests.
     * ApiErrorHandler.logEvent picks between them the same way.
     */
    override val netClient: RequestSigner
        get() = DeviceSigner
    override val defaultNetClient: RequestSigner
        get() = UserSigner


    override val loginInfo: LoginInfo
        /**
         * Synchronized so that concurrent callers on worker threads run one token request at a
         * time.
         */
        @Synchronized
        get() {
            // The token request below runs a blocking execute(), so it is refused on the main
            // thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw RuntimeException("fetchDeviceToken can not be execute on MainThread!")
            }
            val gson = GsonProvider.gson
            val cachedInfo = TokenManager.getInstance().currentLoginInfo()
            if (cachedInfo != null) {
                return cachedInfo
            }
            // The form holds the default params plus client credentials. Account properties that
            // are null are left out rather than sent empty.
            val fields = ApiUtils.defaultParams()
            val accountProvider = TapAccountProvider.INSTANCE
            accountProvider.getProperty("client_id")
                ?.let{ fields["client_id"] = it }
            accountProvider.getProperty("client_secret")
                ?.let{ fields["client_secret"] = it }
            fields["grant_type"] = "client_credentials"
            fields["secret_type"] = "hmac-sha-1"
            val info = JSONObject()
            try {
                accountProvider.getProperty("uuid")
                    ?.let{ info.put("uuid", it) }
                info.put("brand", Build.MANUFACTURER)
                info.put("model", Build.MODEL)
                appContext.resources?.displayMetrics?.let {
                    info.put("screen", "${it.widthPixels}x${it.heightPixels}")
                }
                info.put("cpu", Build.CPU_ABI)
                // Has its own try, so a failure reading android_id still lets the oaid step run.
                try {
                    info.put(
                        "android_id",
                        accountProvider.getProperty("android_id")
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                AnalyticsRouter.fetchOaid(appContext)?.let{ info.put("oaid", it) }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            fields["info"] = info.toString()
            // Adds the sign entry to fields in place, so the returned map can be ignored.
            buildHeaders(appContext, fields)
            val retrofit = TapApiManager.instance.retrofitForPost
            val api = retrofit?.create(TokenApi::class.java)
            val url = ApiUtils.buildUrl(baseUrl,
                                    "/oauth/v1/token",
                                    HashMap()
                                )
            // If no retrofit is available, the api, call and response are all null, and the else
            // branch throws an error with status code 0.
            val call = api?.requestToken(url, HashMap(), fields)
            val response = call?.execute()
            return if (response?.isSuccessful == true) {
                // Turns the body back into a string, parses it as NetResponse, and then parses its
                // data field as LoginInfo.
                val result = gson.fromJson("${response.body()}",
                    NetResponse::class.java)
                val loginInfo = gson.fromJson("${result?.data}",
                    LoginInfo::class.java)
                LoginInfoStore.save(appContext, loginInfo)
                loginInfo ?: throw RuntimeException("Empty Device Token!")
            } else {
                // Expects the error body's data to hold a TapServerError. Any read or parse
                // failure gives an empty TapServerError, which still carries the HTTP code.
                val body = runCatching {
                    val string = response?.errorBody()?.string()
                    val result = gson.fromJson(string, NetResponse::class.java)
                    result?.let { gson.fromJson(it.data, TapServerError::class.java) }
                }
                val error = body.getOrNull() ?: TapServerError()
                error.statusCode = response?.code() ?: 0
                throw error
            }
        }

    override fun buildUrl(url: String, params: Map<String, String>?): String? {
        return ApiUtils.buildUrl(baseUrl, url, params)
    }

    override fun buildHeaders(
        context: Context,
        unsignedMap: MutableMap<String, String>
    ): MutableMap<String, String> {
        // An empty map is returned unsigned. Signing locks this object so only one native sign
        // call runs at a time.
        if (unsignedMap.isNotEmpty()) {
            synchronized(this) {
                val sign = NativeHttp.getSign(
                    context,
                    ApiUtils.generateBytes(unsignedMap)
                )
                unsignedMap["sign"] = sign
            }
        }
        return unsignedMap
    }

    override fun handleResult(result: NetResponse) {
        super.handleResult(result)
        // now is treated as seconds, so now = 5 calibrates the logger to 5000 ms. A value of zero
        // or less is ignored.
        if (result.now > 0) {
            val time = result.now
            AnalyticsRouter.calibrateLoggerTime(time * 1000)
        }
    }

    override fun requestWithExtras(
        url: String,
        headers: MutableMap<String, String>,
        params: MutableMap<String, String>?,
        isDevicePerm: Boolean,
        toastEnable: Boolean
    ) {
        // Device-permission requests are refused outright when no account is logged in.
        if (isDevicePerm && !TapAccountProvider.INSTANCE.isLoggedIn()) {
            throw NetStateException("request is illegal.")
        }
        // Read only for its side effect: it makes sure a token is cached before headers are built,
        // and it throws on the main thread or when the token request fails.
        loginInfo
        addRequestHeaders(url, headers, isDevicePerm, toastEnable, "POST")
        // Caller params are applied over the defaults and then copied back into the caller's map.
        // For example, defaults {a=1,b=2} and params {b=9} leave params as {a=1,b=9}.
        val merged = ApiUtils.defaultParams()
        if (params != null) {
            merged.putAll(params)
        }
        if (params != null) {
            params.clear()
        }
        if (params != null) {
            params.putAll(merged)
        }
    }

    override fun requestWithRetry(
        url: String,
        headers: MutableMap<String, String>,
        isDevicePerm: Boolean,
        toastEnable: Boolean
    ) {
        if (isDevicePerm && !TapAccountProvider.INSTANCE.isLoggedIn()) {
            throw NetStateException("request is illegal.")
        }
        loginInfo
        // Same steps as requestWithExtras, but signs as GET and leaves the params alone.
        addRequestHeaders(url, headers, isDevicePerm, toastEnable, "GET")
    }

    override fun prepareWebViewAddParam(
        url: String,
        headers: MutableMap<String, String>,
        isDevicePerm: Boolean
    ) {
        // Web view requests always get X-UA and the night theme header. Device signing is added
        // only when a device-permission request has a logged-in account.
        headers["X-UA"] = EnvironmentName.getName()
        if (isDevicePerm && TapAccountProvider.INSTANCE.isLoggedIn()) {
            netClient.signRequest(headers, "GET", url)
        }
        headers["X-Tap-Device-Theme"] = "Night"
    }

    private fun addRequestHeaders(url: String?, headers: MutableMap<String, String>?,
                                  isDevicePerm: Boolean, toastEnable: Boolean, method: String) {
        // A null URL gets no headers at all.
        if (url == null) {
            return
        }
        // preload requests get no extra headers
        for (preloadUrl in preloadUrls) {
            if (url.lowercase(Locale.getDefault()).contains(preloadUrl)) {
                return
            }
        }
        headers?.let { addCommonHeaders(it, isDevicePerm, toastEnable, method, url) }
    }

    private fun addCommonHeaders(
        headers: MutableMap<String, String>,
        isDevicePerm: Boolean,
        toastEnable: Boolean,
        method: String,
        url: String
    ) {
        // Device-permission requests get the device signature, and other requests get the user
        // signature only when toastEnable is true. In every case the X-UA, X-UT and X-DT headers
        // below are added.
        if (isDevicePerm) {
            addDeviceHeaders(headers, method, url)
        } else if (toastEnable) {
            addLoginHeaders(headers, method, url)
        }
        headers["X-UA"] = EnvironmentName.getName()
        TapAccountProvider.INSTANCE.getProperty("X-UT")
            ?.let { headers["X-UT"] = it }      //UserToken
        TokenManager.getInstance().currentDeviceToken()
            ?.let { headers["X-DT"] = it }      //DeviceToken
    }

    //用户签权
    private fun addLoginHeaders(headers: MutableMap<String, String>, method: String, url: String) {
        defaultNetClient.signRequest(headers, method, url)
    }

    //设备的签权
    private fun addDeviceHeaders(headers: MutableMap<String, String>, method: String, url: String) {
        netClient.signRequest(headers, method, url)
    }

    /**
     * Every error is reported first. Only TapServerError triggers a UI reaction, which is launched
     * on the main thread because this may be called from a worker thread.
     */
    override fun interceptError(devicesOauth: Boolean, throwlable: Throwable, url: String?) {

        reportNetworkError(throwlable, url)

        if (throwlable is TapServerError) {
            // Matched case-insensitively. The device token is cleared for device-auth requests,
            // and for other requests a logged-in user is logged out.
            if ("access_denied".equals(throwlable.error, true)) {
                //token error
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils2.showLongText(throwlable.mesage.orEmpty())

                    if (devicesOauth) {
                        TokenManager.getInstance().clearToken()
                    } else {
                        if (TapAccountProvider.INSTANCE.isLoggedIn()) {
                            TapAccountProvider.INSTANCE.logout(false)
                        }
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    // Shows the server's error dialog, turned into JSON, on the current top
                    // activity. It does nothing if there is no dialog or no activity, and failures
                    // inside showAlert are swallowed.
                    throwlable.errorDialog ?.let { errorDialog ->
                            ActivityUtils.getTopActivity() ?.let { topActivity ->
                                runCatching { TapAccountProvider.INSTANCE.showAlert(topActivity, GsonUtils.toJson(errorDialog), null) }
                            }
                    }
                }
            }
        }
    }

    private fun reportNetworkError(throwlable: Throwable?, url: String?) {
        // A null url leaves the path out of the tracked event.
        val path = url?.let { buildUrl(it, null) }
        // Defaults are status -1 with the error's localized message, and a TapServerError replaces
        // these with its own status and error fields. Failures while building the event are
        // printed, not thrown.
        var statusCode = -1
        var errorDescription: String? = if (throwlable != null) throwlable.localizedMessage else ""
        var error: String? = ""
        if (throwlable is TapServerError) {
            statusCode = throwlable.statusCode
            error = throwlable.error
            errorDescription = throwlable.error_description
        }
        try {
            val eventParams = JSONObject()
            eventParams.put("path", path)
            eventParams.put("status_code", statusCode)
            eventParams.put("error", error)
            eventParams.put("error_description", errorDescription)
            AnalyticsRouter.sendEvent(appContext, "NetworkError", "", eventParams)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
