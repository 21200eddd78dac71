/*
 * Sends app analytics to TapDB as a LogChannel, covering page views, named JSON events, user login
 * and logout, and app foreground and background changes. The SDK is started by initEvsaNor, which
 * is reached from init when no phone-state permission is needed, or from initAsync once the
 * permission request ends. Event names and property keys get a "#" prefix, and the card-type group
 * is attached to page views and to start and quit events.
 */
package com.zenlelix.rocket.analytics2

import android.Manifest
import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.tds.tapdb.sdk.TapDB
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.getVersionName
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.log.LogChannel
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.instance

class EvsaNorAnalytics : LogChannel {

    val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
    private val lifecycleCallbacks = AppLifecycleCallbacks()
    /**
     * Path of the previous tracked page view, used as the referrer when the caller gives none.
     */
    private var lastPage: String? = null

    override fun trackPageView(
        path: String?,
        referrerPath: String?,
        extraProps: HashMap<String, String>?
    ) {
        if (path.isNullOrEmpty()) return

        val props = JSONObject()
        try {
            props.put("#path", path)
            // An explicit referrer wins; otherwise the last path is used, e.g. viewing "b" after
            // "a" sends #referrer "a".
            val referrer = referrerPath ?: lastPage
            if (!referrer.isNullOrEmpty()) {
                props.put("#referrer", referrer)
            }
            extraProps?.forEach { entry ->
                props.put(entry.key, entry.value)
            }

            // A null group makes JSONObject.put remove the key, so no #group is sent.
            props.put("#group", cardTypeProvider.observeCardType().value?.group)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        TapDB.trackEvent("#ta_app_view", props)
        // Updated only after tracking, so the next view sees this path as its fallback referrer.
        lastPage = path
    }

    override fun setLoginInfo(info: LoginInfo) {
        TapDB.setUser("${info.uid}")
        // The user id is always set, but the tapuserID dynamic property is registered only for a
        // positive tapId.
        if (info.userInfo.tapId > 0) {
            TapDB.registerDynamicProperties {
                buildUserProperties(info)
            }
        }
    }

    override fun initAsync(context: Context, callback: ((LogChannel?) -> Unit)?) {
        // Both grant and cancel start the SDK, so a denied permission does not block analytics.
        // When no request is needed, the callback fires without initializing here, because init
        // covers that case.
        if (shouldRequestPhonePermission()){
            PermissionHelper.requestPermission(Manifest.permission.READ_PHONE_STATE,
                result = {
                    initEvsaNor(context)
                    callback?.invoke(this@EvsaNorAnalytics)
                },
                cancel = {
                    initEvsaNor(context)
                    callback?.invoke(this@EvsaNorAnalytics)
                })
        } else {
            callback?.invoke(this)
        }
    }

    override fun logJsonEvent(eventName: String, eventID: String, props: JSONObject?) {
        if (eventName.isEmpty())
            return
        // A missing props object becomes empty. The name gets "#", and prefixKeys prefixes each
        // key, e.g. "group" becomes "#group".
        val eventProps = props?: JSONObject()
        TapDB.trackEvent("#$eventName", prefixKeys(eventProps))
    }

    override fun init(context: Context) {
        // Mirrors initAsync: the SDK starts here only when no permission request is needed, so
        // only one of the two methods starts it for a given permission state.
        if (!shouldRequestPhonePermission()){
            initEvsaNor(context)
        }
    }

    override fun logout() {
        TapDB.clearUser()
        // Each call is wrapped so that one throwing SDK call cannot stop the next. The empty
        // dynamic properties replace the tapuserID registered at login.
        runCatching { TapDB.unregisterStaticProperty("#tapuserID") }
        runCatching { TapDB.registerDynamicProperties { JSONObject() } }
    }

    override fun setSessionId(sessionId: Long) {

    }

    /**
     * Logs AppStart with resume_from_background true on foreground and AppQuit on background, both
     * through logJsonEvent, so their keys are "#"-prefixed.
     */
    private inner class AppLifecycleCallbacks : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            logJsonEvent(VipStatusProvider.AnalyticsEvent.AppStart.eventName, "", JSONObject().apply {
                put("resume_from_background", true)
                put("group", cardTypeProvider.observeCardType().value?.group)
            })
        }

        override fun onBackground(activity: Activity) {
            logJsonEvent(VipStatusProvider.AnalyticsEvent.AppQuit.eventName, "", JSONObject().apply {
                put("group", cardTypeProvider.observeCardType().value?.group)
            })
        }
    }

    // Copies the properties, prefixing every key with "#" unless it already starts with one.
    private fun prefixKeys(props: JSONObject): JSONObject {
        val result = JSONObject()
        props.keys().forEach {
            result.put(if (!it.startsWith("#")) "#$it" else it, props.get(it))
        }
        return result
    }

    private fun initEvsaNor(context: Context) {
        val version = context.getVersionName()
        val channel = ChannelManager.getChannel()
        TapDB.init(
            context,
            AppActions.buildConfig?.clientId,
            channel,
            version,
            true
        )


        // Restores an already logged-in user, so events after init carry the user id.
        UserRouter.getUserDataInterface()?.getUserInfo()?.let {
            setLoginInfo(it)
        }

        // The cold start is logged with resume_from_background false. onForeground logs the true
        // case.
        logJsonEvent(VipStatusProvider.AnalyticsEvent.AppStart.eventName, "", JSONObject().apply {
            put("resume_from_background", false)
            put("group", cardTypeProvider.observeCardType().value?.group)
        })
        // Unregistering first keeps a repeated init from registering the listener twice.
        AppUtils.unregisterAppStatusChangedListener(lifecycleCallbacks)
        AppUtils.registerAppStatusChangedListener(lifecycleCallbacks)
    }

    private fun buildUserProperties(info: LoginInfo): JSONObject {
        val props = JSONObject()
        props.put("#tapuserID", "${info.userInfo.tapId}")
        return props
    }

    private fun shouldRequestPhonePermission(): Boolean  {
        // True only on the "ad" channel while READ_PHONE_STATE is not yet granted.
        return ChannelManager.getChannelName() == "ad" &&
                !PermissionHelper.hasPermission(Manifest.permission.READ_PHONE_STATE)
    }
}
