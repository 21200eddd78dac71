/*
 * Exposes app-level operations to the CC component bus and dispatches each incoming call on its
 * action name. Each branch reads its inputs from the call's parameter map and hands them to an app
 * helper. The helpers cover crash capture, config init, install and uninstall tracking,
 * navigation, locale, and update checks. The branch then replies through CC.sendCCResult with the
 * call id. Results are pushed explicitly rather than returned, so onCall reports false in every
 * case.
 */
package com.zenlelix.rocket

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LanguageUtils
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.zenlelix.rocket.activity.AppModule
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.application.App
import com.zenlelix.rocket.application.CrashHelper
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.HomeIndexInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.global.AppBuildConfig
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.config.GlobalConfigHelper
import com.zenlelix.rocket.updateutil.VersionManager
import java.util.Locale

class AppActionHandler : IComponent {

    /**
     * CC routes calls to this component by this string, so it must match the name callers use.
     */
    override fun getName(): String  = "name.app"

    override fun onCall(cc: CC?): Boolean {
        // A null call has no call id to reply to, so it is rejected without sending any result.
        if (cc == null) return false
        when (cc?.actionName) {
            "action.app.post.exception" -> {
                // A missing exception parameter yields null, which is passed on to CrashHelper as
                // is.
                val throwable = cc.getParamItem<Throwable?>("key.app.exception", null)
                CrashHelper.captureError(throwable)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.app.net.init" -> {
                GlobalConfigHelper.init(cc.context)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.app.getBuildConfig" -> {
                // The arguments are positional, so their order must match the AppBuildConfig
                // constructor parameters.
                val config = AppBuildConfig(
                    BuildConfig.DEBUG, BuildConfig.APPLICATION_ID, BuildConfig.BUILD_TYPE, BuildConfig.FLAVOR,
                    BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, BuildConfig.VERSION_PRODUCTION,
                    BuildConfig.API_HOST, BuildConfig.TAP_API_HOST, BuildConfig.AREA, BuildConfig.SERVER_TYPE,
                    BuildConfig.VERSIONTYPE_CODE, BuildConfig.VERSION_TYPE, BuildConfig.TAPTAPID,
                    BuildConfig.CLIENT_ID, BuildConfig.CLIENT_SECRET, BuildConfig.PN, BuildConfig.PACKAGE_ACTION
                )
                // The config is stored in the result under the action name itself, which is the
                // key a caller reads it back by.
                CC.sendCCResult(cc.callId, CCResult.success("action.app.getBuildConfig", config))
            }
            "action.app.getChannel" -> {
                // The reply carries the region check's Boolean, keyed by the action name like the
                // build config above.
                val result = AppDeviceHelper.isIoRegion()
                CC.sendCCResult(cc.callId, CCResult.success("action.app.getChannel", result))
            }
            "action.app.openInstallComplete" -> {
                val packageName: String = cc.getParamItem<String>("key.app.package")
                // tapBox defaults to false when omitted; the package name has no default.
                val tapBox: Boolean = cc.getParamItem<Boolean>("key.app.tapBox", false)
                AppModule.startObserving(packageName, tapBox)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.app.openDebugPage" -> {
                cc.context.startActivity(Intent(cc.context, DebugActivity::class.java))
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.app.uninstall" -> {
                val packageName = cc.getParamItem<String>("key.app.package")
                AppModule.onPackageRemoved(packageName)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.open.main_page" -> {
                MainActivityV2.launch(cc.context, cc.getParamItem<Uri?>("key.intent.data", null))
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.app.main.tab" -> {
                // getParamItem without a default can yield null; comparing with true treats a
                // missing flag as not forced.
                val isForce = cc.getParamItem<Boolean>("key.action.app.main.tab.force")
                if (isForce == true) {
                    // With force set, activities above MainActivityV2 are finished and
                    // MainActivityV2 itself is kept, so the tab change below applies to a page on
                    // top.
                    ActivityUtils.finishToActivity(MainActivityV2::class.java, false)
                }

                // Without an index the main page goes to INDEX_MY_GAME; uri and extras stay null
                // when absent.
                val index = cc.getParamItem<MainTabIndex>("key.action.app.main.tab.index", MainTabIndex.INDEX_MY_GAME)
                val uri = cc.getParamItem<Uri?>("key.action.app.main.tab.uri")
                val extras = cc.getParamItem<Bundle?>("key.action.app.main.tab.extra")
                // postValue delivers on the main thread, and if several posts arrive before
                // delivery, observers see only the last one.
                AppStateStore.appInstallLiveData.postValue(HomeIndexInfo(index, uri, extras))
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.exit.tap_booster" -> {
                // never returns
                App.exitApp()
            }
            "action.app.changeLanguage" -> {
                val locale = cc.getParamItem<Locale>("action.app.changeLanguage")
                // The locale is updated only when the application object is an App; otherwise the
                // let block yields null, which is discarded.
                BaseApplication.instance.let {
                    if (it is App) {
                        it.updateLocale(locale)
                    } else {
                        null
                    }
                }
                // After the app and process locale are switched, the choice is persisted and then
                // pushed to the booster and config helpers.
                LanguageUtils.applyLanguage(locale, true)
                BoosterState2.saveLocale(locale)
                GameBoosterHelper.syncLocale()
                GlobalConfigHelper.refresh()
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "action.app.checkUpdate" -> {
                // The completion callback is empty and the result is sent at once, so the caller
                // learns only that the check was started, not its outcome.
                VersionManager.checkUpdate(cc.context, cc.getParamItem("key.app.passIgnore")) { }
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }

        // Every action reaches this line, including any that no branch above matched.
        return false
    }
}
