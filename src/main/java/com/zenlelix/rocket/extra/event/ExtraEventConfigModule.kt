/*
 * Plugs the extra-event feature into app startup, deep-link routing and dependency injection. At
 * app creation it registers a login listener that reloads reward video events on logout or user
 * change. It routes three URI paths to activities after a permission check, and passes every other
 * path to the default handler. During async init it registers the fresh-return gift helper. Its DI
 * module exposes this module's implementations as singletons behind shared library interfaces.
 */
package com.zenlelix.rocket.extra.event

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.base.integration.IntegrationCallbacks
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.extra.event.features.boostcalendar.ui.BoostCalendarActivity
import com.zenlelix.rocket.extra.event.features.dailylogin.ui.LoginDailyActivity
import com.zenlelix.rocket.extra.event.features.weeklyboost.ui.WeeklyBoostActivity
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.reward.TapADTaskService
import com.zenlelix.rocket.extra.event.freshreturn.FreshReturnGiftHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

class ExtraEventConfigModule : AppIntegration {
    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
        // If the login service is null, no listener is added and reward events are not refreshed
        // on account changes.
        UserRouter.getLoginService()?.addLoginListener(object : LoginListener {
            override fun onLogout() {
                super.onLogout()
                // The true argument is passed on both logout and user change so the reward video
                // events are fetched again for the new account state.
                RewardEventManager.getRewardVideoEvents(true)
            }

            override fun onUserChanged(info: LoginInfo) {
                RewardEventManager.getRewardVideoEvents(true)
            }
        })
    }

    override fun handleUri(context: Context, path: String?, uri: Uri, extras: Bundle?): Boolean {
        when (path) {
            "/signin" -> {
                // Each route returns true as soon as the check is triggered; the activity opens
                // only when the callback runs, so a handled URI may still open nothing.
                AppDeviceHelper.triggerPermissionCheck(context, "byUserHeader") {
                    LoginDailyActivity.start(context)
                }
                return true
            }
            "/calendar" -> {
                AppDeviceHelper.triggerPermissionCheck(context, "byUserHeader") {
                    BoostCalendarActivity.start(context)
                }
                return true
            }
            "/activity/weekly" -> {
                AppDeviceHelper.triggerPermissionCheck(context, "byUserHeader") {
                    WeeklyBoostActivity.start(context)
                }
                return true
            }
        }
        // Paths not matched above, including a null path, fall through to the integration's
        // default handling.
        return super.handleUri(context, path, uri, extras)
    }

    override fun initAsync(context: Context, result: (IntegrationCallbacks) -> Unit) {
        super.initAsync(context, result)
        // The helper is registered after the base initialization has run.
        FreshReturnGiftHelper.register(context)
    }

    override fun createConfig(context: Context): DI.Module {
        return DI.Module("ExtraEvent") {
            // A single provider instance is created lazily and shared by every lookup of the host
            // interface.
            bind<RewardGuideHost>() with singleton { EventComponentProviderImpl() }
            // Both bindings hand out existing Kotlin objects, so singleton here returns that same
            // object every time.
            bind<RewardVideoManager>() with singleton { RewardEventManager }
            bind<ActivityRouter>() with singleton { TapADTaskService }
        }
    }
}
