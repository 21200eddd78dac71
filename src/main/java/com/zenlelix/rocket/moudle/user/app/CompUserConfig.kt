/*
 * Hooks the user feature into app startup and deep links. onCreate registers UserModule on the CC
 * bus, createConfig adds a Kodein binding for the account provider, and onAppCreate attaches
 * listeners to the shared UserSession. handleUri maps a fixed set of paths to user screens and
 * hands every other path to the base integration. The two listeners keep BoostServer's login state
 * and the message center in step with the session: a login or a user change logs the server in
 * with the new uid and token, while a refresh logs out, stops the booster and may push the login
 * page.
 */
package com.zenlelix.rocket.moudle.user.app

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.booster.GameBoosterHelper
import com.zenlelix.rocket.commonlibrary.constants.MessageTabIndex
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.user.LoginListener as LoginStateListener
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider
import com.zenlelix.rocket.commonlibrary.user.UserInfoListener as UserInfoCallback
import com.zenlelix.rocket.user.account.TapAccountBridge
import com.billy.cc.core.component.CC
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.frozen.activate.FrozenActivateDialog
import com.zenlelix.rocket.moudle.user.migrate.MigrateHelper
import com.zenlelix.rocket.moudle.user.features.messagecenter.MessageCenterActivity
import com.zenlelix.rocket.moudle.user.features.messagecenter.MessageCenterManager
import com.zenlelix.rocket.moudle.user.features.redeem.RedeemCenterActivity
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity

class CompUserConfig: AppIntegration {

    override fun onCreate(app: Application) {
        super.onCreate(app)
        // This registration is what lets CC calls addressed to name.user reach UserModule.onCall.
        CC.registerComponent(UserModule())
    }

    override fun createConfig(context: Context): DI.Module {
        // The module is named CompUserConfig. Its singleton binding yields one TapAccountBridge
        // per container, created when first retrieved.
        return DI.Module("CompUserConfig") {
            // Request signing reads the account's token and device values through this bridge.
            bind<TapAccountProvider>() with singleton { TapAccountBridge() }
        }
    }

    override fun onAppCreate(app: Application) {
        // The first read of UserModule.user below builds the session if no CC call has done so
        // yet.
        super.onAppCreate(app)
        // The user info and login listeners are added at startup. Messages start disabled.
        UserModule.user.addUserInfoListener(UserInfoListener())
        UserModule.user.addLoginListener(LoginListener())
        MessageCenterManager.disableMessages()
    }

    override fun handleUri(context: Context, path: String?, uri: Uri, intent: Bundle?): Boolean {
        // Each matched path returns true to mark the link as handled. Anything unmatched goes to
        // super.handleUri.
        when (path) {
            "/setting" -> {
                SettingActivity.launch(context)
                return true
            }
            // The Me tab's menu entries.
            "/messageCenter" -> {
                MessageCenterActivity.launch(context)
                return true
            }
            "/giftlist" -> {
                RedeemCenterActivity.launch(context)
                return true
            }
            "/userPage/feedback" -> {
                UserRouter.go2FeedbackPage(context)
                return true
            }
            "/share" -> {
                BoostActions.openShareActivity(context, extra = ShareExtra("-1"))
                return true
            }
            "/officialList" -> {
                // Only the tab values announcement, news and account open a tab. A missing or
                // different value opens nothing, yet the branch still returns true, so the link
                // counts as handled.
                when (uri.getQueryParameter("tab")) {
                    "announcement" -> {
                        MessageCenterActivity.launch(context, MessageTabIndex.INDEX_OFFICIAL_ANNOUNCEMENT)
                    }
                    "news" -> {
                        MessageCenterActivity.launch(context, MessageTabIndex.INDEX_OFFICIAL_NEWS)
                    }
                    "account" -> {
                        MessageCenterActivity.launch(context, MessageTabIndex.INDEX_ACCOUNT)
                    }
                }
                return true
            }
        }
        return super.handleUri(context, path, uri, intent)
    }

    private class LoginListener: LoginStateListener {

        override fun onLoginSuccess(info: LoginInfo) {
            info?.let {
                // Logs the booster server in with the new session's uid and token.
                BoostServer.INSTANCE.login(info.uid, info.token)
            }
        }

        override fun onRefresh() {
            super.onRefresh()
            // When forceLogin is set in the common config, the login page is pushed onto the
            // current top activity, if one exists. A null config or a missing commonConfig skips
            // this step.
            AppStateStore.globalConfig.value?.let { config ->
                config.commonConfig?.let {
                    if (it.forceLogin) {
                        findTopActivity()?.let { activity -> UserRouter.openLoginPage(activity) }
                    }
                }

            }
            // The cleanup below runs no matter what the config says: the game booster stops first,
            // then the server logs out and messages are disabled.
            GameBoosterHelper.stopGameBooster("log out")
            BoostServer.INSTANCE.logout()

            MessageCenterManager.disableMessages()

        }

        override fun onUserChanged(info: LoginInfo) {
            info?.let {
                // A switched account logs the server in again with the new credentials. Messages
                // are then disabled, as after a refresh.
                BoostServer.INSTANCE.login(info.uid, info.token)
            }
            MessageCenterManager.disableMessages()

        }

    }

    private class UserInfoListener: UserInfoCallback {

        /**
         * Errors from fetching user info are ignored, and no dialog is shown for them.
         */
        override fun onError(e: Throwable) {
        }

        override fun onUserInfo(userInfoDto: UserInfoDto) {
            // The same user info goes to FrozenActivateDialog first and then to MigrateHelper.
            FrozenActivateDialog.showDialog(userInfoDto)
            MigrateHelper.showDialog(userInfoDto)
        }

    }
}
