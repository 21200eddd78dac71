/*
 * Builds a URL-encoded query describing the app, user and device, pushes it into the TapTap
 * environment SDK, and reads it back as the X-UA value. init stores the application context and
 * registers network and login listeners that rebuild the query. It then pushes the query once.
 * init must run before any query is built, because the version code is read from that stored
 * context. getQueryString returns a shorter form that carries only the version, package, version
 * code and language fields.
 */
package com.zenlelix.rocket.net.impl

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.base.util.getVersionCode
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.net.IXUAArchway
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * The private constructor keeps instance as the single object that the static helpers call into.
 */
class TapEnvironmentHelper private constructor() : IXUAArchway {

    /** The query last handed to the environment SDK (updateEnvironment), as the X-UA header carries it. */
    override fun getXua(): String = com.taptap.environment.EnvironmentName.getName()

    companion object {

        @JvmField
        val instance: TapEnvironmentHelper = TapEnvironmentHelper()

        @SuppressLint("StaticFieldLeak")
        private lateinit var appContext: Context

        @JvmStatic
        fun init(app: Context) {
            appContext = app.applicationContext
            // Refresh the environment query whenever the network comes back
            NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
                override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                    updateEnvironment()
                }

                override fun onDisconnected() {
                }
            })
            // When no user service is available, no login listener is registered, and only network
            // reconnects trigger a rebuild.
            UserRouter.getUserService()?.addLoginListener(object : LoginListener {
                override fun onRefresh() {
                    super.onRefresh()
                    updateEnvironment()
                }

                override fun onUserChanged(loginInfo: LoginInfo) {
                    updateEnvironment()
                }
            })
            // Pushes the query at once instead of waiting for the first network or login event.
            updateEnvironment()
        }

        /** Hands the full device/user query string to the TapTap environment SDK. */
        @JvmStatic
        fun updateEnvironment() {
            com.taptap.environment.EnvironmentName.setName(instance.buildQuery())
        }

        // Uses the same first four fields as buildQuery but leaves out the channel, user and
        // device fields. With no pn in the app config, this yields V=1&PN=TapTap&VN_CODE=…&LANG=….
        @JvmStatic
        fun getQueryString(): String {
            val pn = BoosterState2.getAppConfig()?.pn
            return buildString {
                append("V=1")
                append("&")
                append("PN=${instance.encodeValue(pn ?: "TapTap")}")
                append("&")
                append("VN_CODE=${instance.getVersionCode()}")
                append("&")
                append("LANG=${instance.encodeValue(instance.getLanguage())}")
            }
        }
    }

    /**
     * Percent-encodes the value as UTF-8 form data, so a model such as "Pixel 7" becomes
     * "Pixel+7". A null input returns null, which the string templates write as the text null. If
     * UTF-8 is rejected, the raw value is returned instead.
     */
    private fun encodeValue(value: String?): String? {
        if (value == null) {
            return value
        }
        return try {
            URLEncoder.encode(value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            value
        }
    }

    /**
     * The fields always appear in the order V, PN, VN_CODE, LANG, CH, UID, optional VID, SR, DEB,
     * DEM and OSV, joined by &.
     */
    private fun buildQuery(): String {
        val pn = BoosterState2.getAppConfig()?.pn
        val queryString = buildString {
            append("V=1")
            append("&")
            append("PN=${encodeValue(pn ?: "TapTap")}")
            append("&")
            append("VN_CODE=${getVersionCode()}")
            append("&")
            append("LANG=${encodeValue(getLanguage())}")
            append("&")
            append("CH=${encodeValue(getChannel())}")
            append("&")
            append("UID=${encodeValue(BoosterState2.getUid())}")
            // VID is only sent for a logged-in user with a valid tap id
            val vid = UserRouter.getUserService()?.getUserInfo()?.userInfo?.tapId ?: 0L
            if (vid > 0) {
                append("&")
                // The id is a number, so it is appended without encoding.
                append("VID=$vid")
            }
            append("&")
            append("SR=${encodeValue(BoosterState2.getScreenResolution())}")
            append("&")
            append("DEB=${encodeValue(Build.MANUFACTURER)}")
            append("&")
            append("DEM=${encodeValue(Build.MODEL)}")
            append("&")
            append("OSV=${encodeValue(Build.VERSION.RELEASE)}")
        }
        return queryString
    }

    private fun getChannel(): String {
        return ChannelManager.getChannel()
    }

    /**
     * Narrows whatever getVersionCode(appContext) returns to an Int for the VN_CODE field.
     */
    private fun getVersionCode(): Int {
        return getVersionCode(appContext).toInt()
    }

    private fun getLanguage(): String {
        return LanguageHelper.getTapLanguageName()
    }
}
