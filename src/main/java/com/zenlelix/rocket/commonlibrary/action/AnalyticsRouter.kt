/*
 * Sends analytics, logger and OAID requests to the "name.analytics" component through the CC
 * component-call library. Each method builds one call from an action name plus keyed parameters
 * and runs it synchronously with call(). Most methods return the CCResult for the caller to
 * inspect, calibrateLoggerTime discards it, and fetchOaid reads a single data item from it. Only
 * the methods that take a Context pass it on with setContext.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import android.content.Context
import com.zenlelix.rocket.commonlibrary.bean.log.LogAction
import org.json.JSONObject

/**
 * Analytics Router
 */
interface AnalyticsRouter {

    /**
     * Every function lives in the companion, so callers write AnalyticsRouter.sendPv(...) and
     * never need an instance of the interface.
     */
    companion object {

        /**
         * 给logger模块的时间进行校准
         * @param currentTimeMillis Long 校准时间
         */
        fun calibrateLoggerTime(currentTimeMillis: Long) {
            // The CCResult is dropped, so the caller cannot tell whether the calibration reached
            // the logger.
            CC
                .obtainBuilder("name.analytics")
                .setActionName("action.logger.calibrate.time")
                .addParam("key.logger.calibrate.time", currentTimeMillis)
                .build()
                .call()
        }

        /**
         * 获取 OAID
         * @param context 上下文
         */
        fun fetchOaid(context: Context): String? {
            // The result is null when the data item is absent or null; a value of another type
            // would throw ClassCastException at the nullable cast.
            return CC.obtainBuilder("name.analytics")
                .setContext(context)
                .setActionName("action.user.fetch_oaid")
                .build()
                .call()
                .getDataItem("key.user.fetch.oaid") as String?
        }
        
        /**
         * 发送进入Push页面事件
         * @param openUrl String
         * @param pushContent String
         */
        fun sendPushClickEvent(openUrl: String, pushContent: String?): CCResult {
            // A null pushContent is forwarded unchanged as the parameter value.
            return CC.obtainBuilder("name.analytics")
                .setActionName("action.analytics.loggers.send.push.click.event")
                .addParam("action.analytics.loggers.key.push.open.url", openUrl)
                .addParam("action.analytics.loggers.key.push.content", pushContent)
                .build()
                .call()
        }

        /**
         * 发送自定义类型的事件上报
         * @param eventName String
         * @param eventId String
         * @param extra JSONObject
         */
        fun sendEvent(context: Context, eventName: String, eventId: String, extra: JSONObject?): CCResult {
            // eventName, eventId and extra go under the same pv.path, pv.path.id and pv.pre.path
            // keys that sendPv uses, so the receiver can tell the two apart only by the action
            // name.
            return CC.obtainBuilder("name.analytics")
                .setContext(context)
                .setActionName("action.analytics.loggers.send.event")
                .addParam("action.analytics.loggers.send.pv.path", eventName)
                .addParam("action.analytics.loggers.send.pv.path.id", eventId)
                .addParam("action.analytics.loggers.send.pv.pre.path", extra)
                .build()
                .call()
        }

        /**
         * 发送PV事件
         * @param path String 页面路径
         * @param prePath String? 前一个页面的路径
         */
        fun sendPv(context: Context, path: String, prePath: String?): CCResult {
            // prePath may be null and is forwarded as is; the result is returned to the caller.
            return CC.obtainBuilder("name.analytics")
                .setContext(context)
                .setActionName("action.analytics.loggers.send.pv")
                .addParam("action.analytics.loggers.send.pv.path", path)
                .addParam("action.analytics.loggers.send.pv.pre.path", prePath)
                .build()
                .call()
        }

        /**
         * The extra JSON, possibly null, is sent under the tap-log extra key with the user-event
         * action.
         */
        fun sendTapLogUserEvent(context: Context, extra: JSONObject?): CCResult {
            return CC.obtainBuilder("name.analytics")
                .setContext(context)
                .setActionName("action.analytics.tap.log.send.event.user")
                .addParam("action.analytics.tap.log.send.event.extra", extra)
                .build()
                .call()
        }

        /**
         * This reuses the same extra key as sendTapLogUserEvent but carries a LogAction, and it
         * sets no Context.
         */
        fun sendTapLogAction(action: LogAction?): CCResult {
            return CC.obtainBuilder("name.analytics")
                .setActionName("action.analytics.tap.log.send.event.log.action")
                .addParam("action.analytics.tap.log.send.event.extra", action)
                .build()
                .call()
        }

    }

}
