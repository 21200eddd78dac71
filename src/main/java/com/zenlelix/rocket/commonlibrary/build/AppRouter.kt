package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import com.zenlelix.rocket.commonlibrary.config.AppBuildConfig
import g.a.b.a.a.a
import g.a.b.a.a.c
import java.util.Locale

interface AppRouter {
    /**
     * Every call targets the component named name.app; the action string selects the operation.
     */
    companion object {

        /**
         * 获取应用配置信息
         */
        fun getAppBuildConfig(): AppBuildConfig? {
            val builder = a.c("name.app")
            builder.b("action.app.getBuildConfig")
            val response = builder.b().b()
            // The result is read under the same string as the action. It is null when nothing
            // comes back, and a value of another type throws ClassCastException.
            return response.a("action.app.getBuildConfig") as AppBuildConfig?
        }

        fun getChannel(): Boolean? {
            val builder = a.c("name.app")
            builder.b("action.app.getChannel")
            val response = builder.b().b()
            return response.a("action.app.getChannel") as Boolean?
        }

        fun checkUpdate(context: Context, passIgnore: Boolean = false) {
            val builder = a.c("name.app")
            builder.b("action.app.checkUpdate")
            builder.a(context)
            builder.a("key.app.passIgnore", passIgnore)
            // Fire and forget: the call's result is discarded.
            builder.b().b()
        }

        /**
         * 通知切换语言
         */
        fun changeLanguage(locale: Locale): c {
            val builder = a.c("name.app")
            builder.b("action.app.changeLanguage")
            // The locale is sent under the action name itself, not under a key.* name.
            builder.a("action.app.changeLanguage", locale)
            return builder.b().b()
        }

        /**
         * 打开调试界面
         */
        fun openDebugPage(context: Context): c {
            val builder = a.c("name.app")
            builder.b("action.app.openDebugPage")
            builder.a(context)
            return builder.b().b()
        }

    }




}
