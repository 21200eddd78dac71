package com.zenlelix.rocket.commonlibrary.action

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.global.AppBuildConfig
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import java.util.Locale

/**
 * Only the companion has members, so these are called as AppActions.openMainPage(...) and so on,
 * with no instance.
 */
interface AppActions {

    companion object {
        /**
         * The same string serves as both the action name and the key under which the locale is
         * passed.
         */
        fun changeLanguage(locale: Locale): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .f("action.app.changeLanguage")
                .b("action.app.changeLanguage", locale)
                .d().j()
        }

        fun openMainPage(context: Context, uri: Uri?): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .h(context)
                .f("action.open.main_page")
                .b("key.intent.data", uri)
                .d().j()
        }

        fun openDebugPage(context: Context): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .f("action.app.openDebugPage")
                .h(context)
                .d().j()
        }

        /**
         * Unlike its siblings this returns Unit and drops the chain's result. passIgnore is sent
         * as false unless a caller asks otherwise.
         */
        fun checkUpdate(context: Context, passIgnore: Boolean = false) {
            h.a.b.a.a.a.O("name.app")
                .f("action.app.checkUpdate")
                .h(context)
                .b("key.app.passIgnore", passIgnore)
                .d().j()
        }

        fun initNet(context: Context): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .h(context)
                .f("action.app.net.init")
                .d().j()
        }

        fun postException(context: Context, throwable: Throwable?): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .h(context)
                .f("action.app.post.exception")
                .b("key.app.exception", throwable)
                .d().j()
        }

        /**
         * Takes no Context, so the chain is built without h(context); packageName may be null and
         * is passed on as is.
         */
        fun openInstallComplete(packageName: String?, tapBox: Boolean): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .f("action.app.openInstallComplete")
                .b("key.app.package", packageName)
                .b("key.app.tapBox", tapBox)
                .d().j()
        }

        fun uninstallGame(packageName: String?): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .f("action.app.uninstall")
                .b("key.app.package", packageName)
                .d().j()
        }

        fun exitBriroRex(): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.app")
                .f("action.exit.tap_booster")
                .d().j()
        }

        /**
         * Returns BoostState2's build config directly and never goes through the "name.app" chain,
         * despite the name.
         */
        fun getUserInfo(): AppBuildConfig {
            return BoosterState2.getAppBuildConfig()
        }

        fun openMainTab(
            index: MainTabIndex,
            force: Boolean,
            uri: Uri? = null,
            bundle: Bundle? = null,
        ): h.a.b.a.a.c {
            // uri and bundle are always put under their keys, so null is sent when a caller omits
            // them.
            return h.a.b.a.a.a.O("name.app")
                .f("action.app.main.tab")
                .b("key.action.app.main.tab.index", index)
                .b("key.action.app.main.tab.force", force)
                .b("key.action.app.main.tab.uri", uri)
                .b("key.action.app.main.tab.extra", bundle)
                .d().j()
        }
    }

}
