/*
 * Wraps calls to the "name.app" component through the CC component bus, so other modules can reach
 * app-level features without depending on it directly. Each helper gets a builder, sets an action
 * name and, where needed, a context and params. It then runs the call synchronously with call().
 * The getters read one data item from the returned CCResult and cast it.
 */
package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import com.zenlelix.rocket.commonlibrary.global.AppBuildConfig
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import java.util.Locale

interface AppRouter {
    companion object {

        /**
         * 获取应用配置信息
         */
        fun getAppBuildConfig(): AppBuildConfig? {
            val builder = CC.obtainBuilder("name.app")
            builder.setActionName("action.app.getBuildConfig")
            val response = builder.build().call()
            // The data key matches the action name. A missing item gives null, while an item of
            // another type makes the cast throw ClassCastException.
            return response.getDataItem<Any?>("action.app.getBuildConfig") as AppBuildConfig?
        }

        fun getChannel(): Boolean? {
            val builder = CC.obtainBuilder("name.app")
            builder.setActionName("action.app.getChannel")
            val response = builder.build().call()
            return response.getDataItem<Any?>("action.app.getChannel") as Boolean?
        }

        fun checkUpdate(context: Context, passIgnore: Boolean = false) {
            val builder = CC.obtainBuilder("name.app")
            builder.setActionName("action.app.checkUpdate")
            builder.setContext(context)
            builder.addParam("key.app.passIgnore", passIgnore)
            builder.build().call()
        }

        /**
         * 通知切换语言
         */
        fun changeLanguage(locale: Locale): CCResult {
            val builder = CC.obtainBuilder("name.app")
            builder.setActionName("action.app.changeLanguage")
            // The locale is sent under a param key equal to the action name, not under a key.app.*
            // key.
            builder.addParam("action.app.changeLanguage", locale)
            return builder.build().call()
        }

        /**
         * 打开调试界面
         */
        fun openDebugPage(context: Context): CCResult {
            val builder = CC.obtainBuilder("name.app")
            builder.setActionName("action.app.openDebugPage")
            builder.setContext(context)
            return builder.build().call()
        }

    }




}
