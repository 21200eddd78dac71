/*
 * Forwards app-level requests to the component registered as "name.app" through the CC component
 * bus. Each call names an action and adds its parameters under string keys, then runs
 * synchronously with build().call(). Only some of these calls attach a Context. The component that
 * answers decides what each action does. The three build-config accessors at the end skip the bus
 * and read BoosterState2 directly.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.global.AppBuildConfig
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import java.util.Locale

/**
 * The interface has no members of its own and serves only as a holder for the companion object's
 * static-style calls.
 */
interface AppActions {

    companion object {
        /**
         * No Context is set, so the locale is the only input the "name.app" component receives.
         */
        fun changeLanguage(locale: Locale): CCResult {
            return CC.obtainBuilder("name.app")
                .setActionName("action.app.changeLanguage")
                .addParam("action.app.changeLanguage", locale)
                .build().call()
        }

        /**
         * The uri may be null; it is still added under key.intent.data.
         */
        fun openMainPage(context: Context, uri: Uri?): CCResult {
            return CC.obtainBuilder("name.app")
                .setContext(context)
                .setActionName("action.open.main_page")
                .addParam("key.intent.data", uri)
                .build().call()
        }

        fun openDebugPage(context: Context): CCResult {
            return CC.obtainBuilder("name.app")
                .setActionName("action.app.openDebugPage")
                .setContext(context)
                .build().call()
        }

        /**
         * Unlike its neighbours this returns nothing, so the CCResult is discarded. passIgnore
         * defaults to false and is always sent.
         */
        fun checkUpdate(context: Context, passIgnore: Boolean = false) {
            CC.obtainBuilder("name.app")
                .setActionName("action.app.checkUpdate")
                .setContext(context)
                .addParam("key.app.passIgnore", passIgnore)
                .build().call()
        }

        fun initNet(context: Context): CCResult {
            return CC.obtainBuilder("name.app")
                .setContext(context)
                .setActionName("action.app.net.init")
                .build().call()
        }

        /**
         * A null throwable is still posted under key.app.exception.
         */
        fun postException(context: Context, throwable: Throwable?): CCResult {
            return CC.obtainBuilder("name.app")
                .setContext(context)
                .setActionName("action.app.post.exception")
                .addParam("key.app.exception", throwable)
                .build().call()
        }

        /**
         * Takes no Context, so the chain is built without setContext(context); packageName may be null and
         * is passed on as is.
         */
        fun openInstallComplete(packageName: String?, tapBox: Boolean): CCResult {
            return CC.obtainBuilder("name.app")
                .setActionName("action.app.openInstallComplete")
                .addParam("key.app.package", packageName)
                .addParam("key.app.tapBox", tapBox)
                .build().call()
        }

        /**
         * Like openInstallComplete, this has no Context and passes a nullable package name as is.
         */
        fun uninstallGame(packageName: String?): CCResult {
            return CC.obtainBuilder("name.app")
                .setActionName("action.app.uninstall")
                .addParam("key.app.package", packageName)
                .build().call()
        }

        /**
         * The action name sent is action.exit.tap_booster, which does not match the method name,
         * and no parameters or Context are attached.
         */
        fun exitBriroRex(): CCResult {
            return CC.obtainBuilder("name.app")
                .setActionName("action.exit.tap_booster")
                .build().call()
        }

        /**
         * Reads BoosterState2 without any CC call. getAppBuildConfig and buildConfig below return
         * the same value.
         */
        fun getUserInfo(): AppBuildConfig? {
            return BoosterState2.getAppBuildConfig()
        }

        fun openMainTab(
            index: MainTabIndex,
            force: Boolean,
            uri: Uri? = null,
            bundle: Bundle? = null,
        ): CCResult {
            // No Context is set. Every key is added even when uri or bundle is left at its null
            // default.
            return CC.obtainBuilder("name.app")
                .setActionName("action.app.main.tab")
                .addParam("key.action.app.main.tab.index", index)
                .addParam("key.action.app.main.tab.force", force)
                .addParam("key.action.app.main.tab.uri", uri)
                .addParam("key.action.app.main.tab.extra", bundle)
                .build().call()
        }

        fun getAppBuildConfig(): AppBuildConfig? = BoosterState2.getAppBuildConfig()

        /**
         * Because this has a getter, BoosterState2 is read again on every access instead of the
         * value being stored.
         */
        val buildConfig: AppBuildConfig? get() = BoosterState2.getAppBuildConfig()
    }

}
