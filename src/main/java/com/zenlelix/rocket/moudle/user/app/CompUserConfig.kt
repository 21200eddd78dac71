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
import com.zenlelix.rocket.commonlibrary.h.data.BoostServer
import com.zenlelix.rocket.commonlibrary.protocol.user.LoginStateListener
import com.zenlelix.rocket.commonlibrary.protocol.user.UserInfoCallback
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.frozen.activate.FrozenActivateDialog
import com.zenlelix.rocket.moudle.user.migrate.MigrateHelper
import com.zenlelix.rocket.moudle.user.features.messagecenter.MessageCenterActivity
import com.zenlelix.rocket.moudle.user.features.messagecenter.MessageCenterManager
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity

class CompUserConfig: AppIntegration {

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
        // A user info listener is added at startup. Messages start disabled.
        UserModule.user.addUserInfoListener(UserInfoListener())
        UserModule.user.removeLoginListener(LoginListener())
        MessageCenterManager.disableMessages()
    }

    override fun handleUri(context: Context, path: String?, uri: Uri, intent: Bundle?): Boolean {
        when (path) {
            "/setting" -> {
                SettingActivity.start(context)
                return true
            }
            "/officialList" -> {
                // Returns true for this path even when the tab is missing or unknown and nothing
                // is opened.
                when (uri.getQueryParameter("tab")) {
                    "announcement" -> {
                        MessageCenterActivity.start(context, MessageTabIndex.INDEX_OFFICIAL_ANNOUNCEMENT)
                    }
                    "news" -> {
                        MessageCenterActivity.start(context, MessageTabIndex.INDEX_OFFICIAL_NEWS)
                    }
                    "account" -> {
                        MessageCenterActivity.start(context, MessageTabIndex.INDEX_ACCOUNT)
                    }
                }
                return true
            }
        }
        return super.handleUri(context, path, uri, intent)
    }

    private class LoginListener: LoginStateListener {

        override fun onLogin(info: LoginInfo?) {
            // A null login info leaves the boost server untouched.
            info?.let {
                BoostServer.getInstance().login(info.uid, info.token)
            }
        }

        override fun onLogoutAfter() {
            super.onLogoutAfter()
            // When forceLogin is set, the login page opens on the top activity if one exists. This
            // happens before the booster stops and the boost server logs out.
            AppStateStore.globalConfig.value?.let { config ->
                config.commonConfig?.let {
                    if (it.forceLogin) {
                        findTopActivity()?.let { activity -> UserRouter.openLogin(activity) }
                    }
                }

            }
            GameBoosterHelper.stopGameBooster("log out")
            BoostServer.getInstance().logout()

            MessageCenterManager.disableMessages()

        }

        override fun onUserChanged(info: LoginInfo?) {
            // The boost server logs in again with the new user's uid and token. Messages are
            // disabled even when info is null.
            info?.let {
                BoostServer.getInstance().login(info.uid, info.token)
            }
            MessageCenterManager.disableMessages()

        }

    }

    private class UserInfoListener: UserInfoCallback {

        override fun onError(e: Throwable) {
        }

        override fun onUserInfo(userInfoDto: UserInfoDto) {
            // Runs the frozen-account check before the migration dialog on every user info update.
            FrozenActivateDialog.checkAndShow(userInfoDto)
            MigrateHelper.showDialog(userInfoDto)
        }

    }
}
