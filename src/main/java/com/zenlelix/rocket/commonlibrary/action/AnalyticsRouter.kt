package com.zenlelix.rocket.commonlibrary.action

import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.log.LogAction
import org.json.JSONObject

/**
 * Analytics Router
 */
interface AnalyticsRouter {

    companion object {

        /**
         * 给logger模块的时间进行校准
         * @param currentTimeMillis Long 校准时间
         */
        fun calibrateLoggerTime(currentTimeMillis: Long) {
            // Only the timestamp is sent, and the result is not returned to the caller.
            h.a.b.a.a.a
                .O("name.analytics")
                .f("action.logger.calibrate.time")
                .b("key.logger.calibrate.time", currentTimeMillis)
                .d()
                .j()
        }

        /**
         * 获取 OAID
         * @param context 上下文
         */
        fun fetchOaid(context: Context): String? {
            // A missing value gives null, but a value that is not a String makes the cast throw
            // ClassCastException.
            return h.a.b.a.a.a.O("name.analytics")
                .h(context)
                .f("action.user.fetch_oaid")
                .d()
                .j()
                .g("key.user.fetch.oaid") as String?
        }
        
        /**
         * 发送进入Push页面事件
         * @param openUrl String
         * @param pushContent String
         */
        fun sendPushClickEvent(openUrl: String, pushContent: String?): h.a.b.a.a.c {
            // No context is attached here. pushContent may be null and is still passed under its
            // key.
            return h.a.b.a.a.a.O("name.analytics")
                .f("action.analytics.loggers.send.push.click.event")
                .b("action.analytics.loggers.key.push.open.url", openUrl)
                .b("action.analytics.loggers.key.push.content", pushContent)
                .d()
                .j()
        }

        /**
         * 发送自定义类型的事件上报
         * @param eventName String
         * @param eventId String
         * @param extra JSONObject
         */
        fun sendEvent(context: Context, eventName: String, eventId: String, extra: JSONObject?): h.a.b.a.a.c {
            // This reuses the pv.path and pv.pre.path keys from sendPv, with extra under the
            // pre.path key. Only the action string tells the two calls apart.
            return h.a.b.a.a.a.O("name.analytics")
                .h(context)
                .f("action.analytics.loggers.send.event")
                .b("action.analytics.loggers.send.pv.path", eventName)
                .b("action.analytics.loggers.send.pv.path.id", eventId)
                .b("action.analytics.loggers.send.pv.pre.path", extra)
                .d()
                .j()
        }

        /**
         * 发送PV事件
         * @param path String 页面路径
         * @param prePath String? 前一个页面的路径
         */
        fun sendPv(context: Context, path: String, prePath: String?): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.analytics")
                .h(context)
                .f("action.analytics.loggers.send.pv")
                .b("action.analytics.loggers.send.pv.path", path)
                .b("action.analytics.loggers.send.pv.pre.path", prePath)
                .d()
                .j()
        }

        /**
         * There is no null check, so a null extra is still passed under the extra key.
         */
        fun sendTapLogUserEvent(context: Context, extra: JSONObject?): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.analytics")
                .h(context)
                .f("action.analytics.tap.log.send.event.user")
                .b("action.analytics.tap.log.send.event.extra", extra)
                .d()
                .j()
        }

        /**
         * No context is attached. This uses the same extra key as sendTapLogUserEvent, but the
         * value is a LogAction.
         */
        fun sendTapLogAction(action: LogAction?): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.analytics")
                .f("action.analytics.tap.log.send.event.log.action")
                .b("action.analytics.tap.log.send.event.extra", action)
                .d()
                .j()
        }

    }

}
