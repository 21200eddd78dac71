/*
 * Declares a logging contract for events, screens, user identity and the service's own setup and
 * logout.
 */
package com.zenlelix.rocket.log

import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import org.json.JSONObject

interface LogService {

    fun logEvent(eventName: String, eventID: String, params: JSONObject?)

    fun logScreen(screenName: String?, pageId: String?)

    fun setLoginInfo(info: LoginInfo)

    /**
     * By default this does no setup and calls back at once with this service. The callback may be
     * null.
     */
    fun initWithCallback(context: Context, callback: ((LogService?) -> Unit)?) {
        callback?.invoke(this)
    }

    fun setUserId(uid: Long)

    fun init(context: Context)

    fun logout()

}
