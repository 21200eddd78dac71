/*
 * Describes one analytics channel, which gets setup, page views, JSON events, login info, a
 * session id and logout.
 */
package com.zenlelix.rocket.log

import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import org.json.JSONObject

interface LogChannel {

    /**
     * By default this reports ready at once, on the calling thread, and passes the channel itself.
     */
    fun initAsync(context: Context, callback: ((LogChannel?) -> Unit)?) {
        callback?.invoke(this)
    }

    fun init(context: Context)

    fun trackPageView(pageName: String?, pageId: String?, params: HashMap<String, String>?)

    fun setLoginInfo(info: LoginInfo)

    fun logJsonEvent(eventName: String, eventID: String, params: JSONObject?)

    fun setSessionId(sessionId: Long)

    fun logout()

}
