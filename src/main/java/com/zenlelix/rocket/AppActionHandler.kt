package com.zenlelix.rocket

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.LanguageUtils
import com.zenlelix.rocket.activity.AppModule
import com.zenlelix.rocket.activity.MainActivityV2
import com.zenlelix.rocket.application.App
import com.zenlelix.rocket.application.SentryHelper
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.HomeIndexInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.component.debug.DebugActivity
import com.zenlelix.rocket.config.GlobalConfigHelper
import com.zenlelix.rocket.updateutil.VersionManager
import h.a.b.a.a.a
import h.a.b.a.a.c
import h.a.b.a.a.j_2
import java.util.Locale

class AppActionHandler : j_2 {

    override fun getName(): String?  = "name.app"

    /**
     * The action string selects a branch. An unlisted action matches nothing and gets no reply.
     */
    override fun a(cc: a?): Boolean {
        if (cc == null) return false
        when (cc?.q()) {
            "action.app.post.exception" -> {
                // The throwable is optional; if the key is absent, captureError receives null.
                val throwable = cc.y<Throwable?>("key.app.exception", null)
                SentryHelper.captureError(throwable)
                a.Q(cc.s(), c.q())
            }
            "action.app.net.init" -> {
                GlobalConfigHelper.init(cc.v())
                a.Q(cc.s(), c.q())
            }
            "action.app.getChannel" -> {
                val result = AppDeviceHelper.isIoRegion()
                // The region check result is sent back under the same action name.
                a.Q(cc.s(), c.r("action.app.getChannel", result))
            }
            "action.app.openInstallComplete" -> {
                val packageName: String = cc.x<String>("key.app.package")
                val tapBox: Boolean = cc.y<Boolean>("key.app.tapBox", false)
                AppModule.startObserving(packageName, tapBox)
                a.Q(cc.s(), c.q())
            }
            "action.app.openDebugPage" -> {
                cc.v().startActivity(Intent(cc.v(), DebugActivity::class.java))
                a.Q(cc.s(), c.q())
            }
            "action.app.uninstall" -> {
                val packageName = cc.x<String>("key.app.package")
                AppModule.onPackageRemoved(packageName)
                a.Q(cc.s(), c.q())
            }
            "action.open.main_page" -> {
                MainActivityV2.launch(cc.v(), cc.y<Uri?>("key.intent.data", null))
                a.Q(cc.s(), c.q())
            }
            "action.app.main.tab" -> {
                val isForce = cc.x<Boolean>("key.action.app.main.tab.force")
                if (isForce == true) {
                    com.blankj.utilcode.util.a.d(MainActivityV2::class.java, false)
                }

                val index = cc.y<MainTabIndex>("key.action.app.main.tab.index", MainTabIndex.INDEX_MY_GAME)
                val uri = cc.x<Uri?>("key.action.app.main.tab.uri")
                val extras = cc.x<Bundle?>("key.action.app.main.tab.extra")
                // postValue can be called from any thread and delivers on the main thread. If
                // several values are posted before delivery, only the latest reaches observers.
                AppStateStore.appInstallLiveData.postValue(HomeIndexInfo(index, uri, extras))
                a.Q(cc.s(), c.q())
            }
            "action.exit.tap_booster" -> {
                // never returns
                App.exitApp()
            }
            "action.app.changeLanguage" -> {
                // The Locale is read from a key equal to the action name, not from a
                // "key."-prefixed key like the other actions.
                val locale = cc.x<Locale>("action.app.changeLanguage")
                // When the application is not an App, updateLocale is skipped and the remaining
                // steps still run.
                BaseApplication.instance.let {
                    if (it is App) {
                        it.updateLocale(locale)
                    } else {
                        null
                    }
                }
                LanguageUtils.applyLanguage(locale, true)
                // Saving, syncing and refreshing run only after the locale is applied in-process.
                BoosterState2.saveLocale(locale)
                GameBoosterHelper.syncLocale()
                GlobalConfigHelper.refresh()
                a.Q(cc.s(), c.q())
            }
            "action.app.checkUpdate" -> {
                // The callback is empty, so the reply below goes out without waiting for the
                // update check.
                VersionManager.checkUpdate(cc.v(), cc.x("key.app.passIgnore")) { }
                a.Q(cc.s(), c.q())
            }
        }

        // Returns false for every action, including the handled ones.
        return false
    }
}
