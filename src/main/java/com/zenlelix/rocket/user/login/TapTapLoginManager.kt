package com.zenlelix.rocket.user.login

import com.taptap.compat.account.base.a
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.base.bean.b
import com.zenlelix.rocket.commonlibrary.bean.ext.hasValidLogin
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.user.account.TapAccountBridge
import com.zenlelix.rocket.user.repository.bean.TapUserInfoInner

internal class TapTapLoginManager {

    class SaveTokenCallback(private val back: (String?) -> Unit, private val manager: TapTapLoginManager) : (b<String?>) -> Unit {
        override fun invoke(result: b<String?>) {
            // Calls back at most once. It gets the token only after loginWithToken has run, and
            // null when the success carries no value or on b.a.
            if (result is b.b_2) {
                result.a()?.also {
                    manager.loginWithToken(it)
                    back(it)
                    // Returning here keeps back from also receiving null below.
                    return
                }
                back(null)
            }
            if (result is b.a) {
                back(null)
            }
        }
    }

    class UserInfoCallback(
        private val cache: UserInfo?,
        private val back: (Boolean, Boolean) -> Unit
    ) : (b<out UserInfo>) -> Unit {
        override fun invoke(it: b<out UserInfo>) {
            // Any non-success result falls back to the cached info. If neither yields parsable
            // JSON, the result is reported as (false, false).
            val userInfo = if (it is b.b_2) it.a() else cache
            userInfo?.let {
                runCatching {
                    val userInfoString = it.d()
                    if (userInfoString != null) {
                        fromJson(userInfoString, TapUserInfoInner::class.java)
                    } else {
                        null
                    }
                }.getOrNull()
            }?.also { userInfoInner ->
                if (userInfoInner.idcard.isNullOrEmpty()) {
                    back(false, false)
                } else {
                    back(true, userInfoInner.isTeen)
                }
            } ?: back(false, false)
        }
    }

    class LoginCallback(
        private val back: ((Boolean, Throwable?) -> Unit)?,
        private val manager: TapTapLoginManager,
        private val loginInfo: LoginInfo?,
    ) : (b<out UserInfo>) -> Unit {
        override fun invoke(it: b<out UserInfo>) {
            // The caller is told of the failure before notifyUserError runs.
            if (it is b.a) {
                back?.invoke(false, it.a())
                manager.notifyUserError(it.a())
            } else if (it is b.b_2) {
                val userInfoInner: TapUserInfoInner? = kotlin.runCatching {
                    it.a()?.let {
                        it.d()?.let {
                            fromJson(it, TapUserInfoInner::class.java)
                        }
                    }
                }.getOrNull()
                // If loginInfo is null or the JSON did not parse, back gets (false, null) and no
                // success notification is sent.
                loginInfo?.takeIf {
                    userInfoInner != null
                }?.also {
                    // The !! holds because of the takeIf check above. A failure partway leaves the
                    // earlier fields set and still goes on to updateUserInfo.
                    kotlin.runCatching {
                        it.userInfo.tapId = userInfoInner!!.id
                        it.userInfo.avatar = userInfoInner.avatar
                        it.userInfo.name = userInfoInner.name
                        it.userInfo.deactivated = userInfoInner.isDeactivated
                        it.userInfo.deactivatedTime = userInfoInner.toBeDeletedAt
                        // A missing migration status counts as 0, so migrate is true only for a
                        // positive status.
                        it.userInfo.migrate = (userInfoInner.migrationStatus?.status ?: 0L) > 0L
                    }
                    manager.updateUserInfo(it)
                    back?.invoke(true, null)
                    manager.notifyUserSuccess(it.userInfo)
                } ?: back?.invoke(false, null)
            }
        }
    }

    class LoginResultCallback(
        private val loginInfo: LoginInfo?,
        private val manager: TapTapLoginManager
    ) : (Boolean, Throwable?) -> Unit {
        override fun invoke(success: Boolean, error: Throwable?) {
            // All three conditions must hold. Anything else clears the login state and user info,
            // then passes the error, which may be null, to handleLoginFailure.
            if (success && loginInfo != null && loginInfo.hasValidLogin()) {
                manager.handleLoginSuccess(loginInfo)
                return
            }
            manager.resetLoginState()
            manager.updateUserInfo(null)
            // default-argument call on the account SDK instance
            a.o(a.k_3.a(), false, 1, null)
            manager.handleLoginFailure(error)
        }
    }

    object NoopErrorCallback : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // nothing
        }
    }

    object NoopThrowableCallback : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // nothing
        }
    }

    object TapAccountBridgeFactory : () -> TapAccountBridge {
        override fun invoke(): TapAccountBridge {
            return TapAccountBridge()
        }
    }

}
