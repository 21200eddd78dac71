package com.zenlelix.rocket.user.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Observer
import com.taptap.compat.account.base.a
import com.taptap.compat.account.ui.login.b
import com.zenlelix.rocket.commonlibrary.bean.ext.hasValidLogin
import com.zenlelix.rocket.commonlibrary.bean.ext.isExpired
import com.zenlelix.rocket.commonlibrary.bean.ext.isInnerLoginGuest
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getPathId
import com.zenlelix.rocket.commonlibrary.extension.getPathName
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsPath
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.user.UserInfoListener
import com.zenlelix.rocket.commonlibrary.user.UserSession
import com.zenlelix.rocket.user.login.mapper.toLoginInfo
import com.zenlelix.rocket.user.repository.bean.LoginGuestReq
import com.zenlelix.rocket.user.repository.bean.TapTapLoginDto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1
import kotlinx.coroutines.launch

class TapTapLoginManager : UserSession {

    private val repository by lazy { UserRepository() }

    /**
     * Copy-on-write iteration works on a snapshot, so a listener may remove itself while being
     * notified.
     */
    private val profileListeners = CopyOnWriteArrayList<UserInfoListener>()

    private val loginListeners = CopyOnWriteArrayList<LoginListener>()

    private var dialogObserver: Observer<Boolean>? = null

    private var firstEventSeen: Boolean = false

    init {
        // Runs before the observer is registered: stored info that exists but no longer
        // hasValidLogin is cleared at construction.
        checkUserState()
        a.a().h().observeForever(::onLoginChanged)
    }

    private fun requestToken(force: Boolean, back: (String?) -> Unit) {
        a.a().e(force, SaveTokenCallback(back, this))
    }

    private fun requestLogin(force: Boolean, info: LoginInfo?, back: ((Boolean, Throwable?) -> Unit)? = null) {
        a.a().q(force, LoginCallback(back, this, info))
    }

    private fun checkUserState() {
        val loginInfo = getUserInfo()
        if (loginInfo == null) {
            if (a.a().m()) {
                a.a().n(true)
            }
        } else if (!loginInfo.hasValidLogin) {
            updateUserInfo(null)
            a.a().n(true)
        }
    }

    private fun getAndroidId(context: Context): String = try {
        // A null result or any exception gives an empty string, and the guest request is still
        // sent.
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    } catch (e: Throwable) {
        ""
    }

    private fun loginByTapTap(info: com.taptap.common.net.LoginInfo?) {
        // TapSdk -> 服务器 -> 本地, 根据服务器返回的用户信息判断
        repository.onTapTapLoginSuccess(TapTapLoginDto(a.a().g()), { error ->
            removeDialogObserver()
            // The observer is removed and stored info cleared before listeners hear of the error.
            updateUserInfo(null)
            a.a().n()
            notifyTapLoginError(error)
        }) { loginInfo ->
            val userInfo = loginInfo?.toLoginInfo()
            requestLogin(false, userInfo, LogoutCallback(userInfo, this))
        }
    }

    private fun guestLogin(activity: Activity) {
        repository.loginWithGuest(LoginGuestReq(getAndroidId(activity)), { }) { response ->
            val userInfo = response?.toLoginInfo()?.apply { client_inner_login_guest = true }
            updateUserInfo(userInfo)
            notifyGuestLoginSuccess(userInfo)
        }
    }

    private fun loginGuestAtStart(activity: Activity) {
        guestLogin(activity)
    }

    private fun startTapTapLogin(activity: Activity) {
        if (a.a().m()) {
            // Already logged in at TapTap: re-emit the current login state
            a.a().h().apply { value = value }
            return
        }
        com.taptap.compat.account.ui.d.b.a(
            a.a(),
            activity,
            if (AppDeviceHelper.isIoRegion()) b.Mail else b.Phone,
            Bundle().apply {
                // The analytics path is added only when the activity has a page; otherwise the
                // Bundle stays empty.
                activity.getActivityPage()?.let {
                    putParcelable(
                        "tap_booster_activity_analytics_path_key",
                        AnalyticsPath(it, activity.getPathId(), activity.getPathName())
                    )
                }
            }
        ) { success -> if (!success) notifyTapLoginCancel() }
    }

    private fun loginWithToken(accessToken: String) {
        repository.onTapTapLoginSuccess(TapTapLoginDto(accessToken), { }) { response ->
            if (response == null) return@onTapTapLoginSuccess
            getUserInfo()?.apply {
                uid = response.data.uid
                expire = response.data.expire
                token = response.data.token
                createAt = response.data.createAt
                newUID = response.data.newUID
            }
        }
    }

    private fun notifyGuestLoginSuccess(info: LoginInfo?) = CoroutineScope(e1.c()).launch {
        loginListeners.forEach {
            it.onGuestLoginSuccess(info)
        }
    }

    private fun notifyTapLoginCancel() = CoroutineScope(e1.c()).launch {
        loginListeners.forEach {
            it.onLogout()
        }
    }

    private fun notifyTapLoginError(e: Throwable) = CoroutineScope(e1.c()).launch {
        loginListeners.forEach {
            it.onLoginError(e)
        }
    }

    private fun notifyTapLoginOut() = CoroutineScope(e1.c()).launch {
        loginListeners.forEach {
            it.onRefresh()
        }
    }

    private fun notifyTapLoginSuccess(info: LoginInfo?) = CoroutineScope(e1.c()).launch {
        loginListeners.forEach {
            it.onUserChanged(info)
        }
    }

    private fun notifyUserError(e: Throwable) = CoroutineScope(e1.c()).launch {
        profileListeners.forEach {
            it.onError(e)
        }
    }

    private fun notifyUserSuccess(dto: UserInfoDto) = CoroutineScope(e1.c()).launch {
        profileListeners.forEach {
            it.onUserInfo(dto)
        }
    }

    private fun loginAfterDialog(info: LoginInfo?) {
        val liveData = com.taptap.compat.account.base.utils.lifecycle.b.a()
            ?.let { com.taptap.compat.account.ui.d.a.d(it) }
        // Dropping any earlier observer first keeps this method from leaving two waiting observers
        // on the same LiveData.
        removeDialogObserver()
        // With no LiveData, or one already true, success is announced straight away.
        if (liveData == null || liveData.value == true) {
            notifyTapLoginSuccess(info)
        } else {
            // Wait until the dialog reports true before announcing the login
            val observer = Observer<Boolean> { value ->
                if (value == true) {
                    notifyTapLoginSuccess(info)
                    // Removing itself after the first true makes the success announcement fire
                    // once per call.
                    dialogObserver?.let(liveData::removeObserver)
                }
            }
            liveData.observeForever(observer)
            dialogObserver = observer
        }
    }

    private fun updateUserInfo(info: LoginInfo?) {
        repository.saveLoginInfo(info)
    }

    private fun onLoginChanged(info: com.taptap.common.net.LoginInfo?) {
        // The first emission only reflects the current state
        if (firstEventSeen.not()) {
            // The flag is never reset, so only the single emission that follows registration in
            // init is ignored; every later one is handled.
            firstEventSeen = true
            return
        }
        if (com.taptap.common.net.g.a(info)) {
            loginByTapTap(info)
        } else if (isTokenValid()) {
            updateUserInfo(null)
            notifyTapLoginOut()
        }
    }

    private fun removeDialogObserver() {
        com.taptap.compat.account.base.utils.lifecycle.b.a()
            ?.let { com.taptap.compat.account.ui.d.a.d(it) }
            ?.let { dialogObserver?.let(it::removeObserver) }
    }

    override fun removeLoginListener(loginListener: LoginListener) {
        loginListeners.remove(loginListener)
    }

    override fun addUserInfoListener(profileListener: UserInfoListener) {
        // A listener already present is not added again, so it is never notified twice.
        if (profileListeners.contains(profileListener)) return
        profileListeners.add(profileListener)
    }

    override fun bindActivity(activity: Activity) {
        loginGuestAtStart(activity)
    }

    override fun clearSession() {
        // Does nothing when stored info is null or a guest login.
        if (!isTokenValid()) return
        requestLogin(true, getUserInfo())
    }

    override fun fetchIDCard(force: Boolean, back: (hasIdCard: Boolean, hasRealName: Boolean) -> Unit) {
        // Callers get (false, false) without any remote call when isTokenValid is false.
        if (isTokenValid().not()) {
            back(false, false)
            return
        }
        // In the IO region the answer is always (true, false), without a remote call.
        if (AppDeviceHelper.isIoRegion()) {
            back(true, false)
            return
        }
        val userInfo = a.a().k().value
        a.a().q(force, UserInfoCallback(userInfo, back))
    }

    override fun getUserInfo(): LoginInfo? = repository.getLoginInfo()

    override fun isTokenValid(): Boolean {
        val loginInfo = getUserInfo()
        // True only for stored info that is not an inner guest login, so a stored guest login
        // counts as no token here.
        return loginInfo != null && loginInfo.isInnerLoginGuest.not()
    }

    override fun isUserLoggedIn(): Boolean {
        val loginInfo = getUserInfo()
        // True only for an unexpired inner guest login; a non-guest login always gives false.
        return loginInfo != null && loginInfo.isInnerLoginGuest && loginInfo.isExpired.not()
    }

    override fun logout(force: Boolean) {
        removeDialogObserver()
        // Local info is cleared and listeners notified only when forced or when m() is false;
        // otherwise n(force) is called and stored info is kept.
        if (force || a.a().m().not()) {
            updateUserInfo(null)
            a.a().n(force)
            notifyTapLoginOut()
        } else {
            a.a().n(force)
        }
    }

    override fun addLoginListener(loginListener: LoginListener) {
        if (loginListeners.contains(loginListener)) return
        loginListeners.add(loginListener)
    }

    override fun removeUserInfoListener(profileListener: UserInfoListener) {
        profileListeners.remove(profileListener)
    }

    override fun unbindActivity(activity: Activity) {
        startTapTapLogin(activity)
    }

    override fun requestVerification(force: Boolean, back: (String?) -> Unit) {
        // The callback gets null when isTokenValid is false.
        if (isTokenValid().not()) {
            back(null)
            return
        }
        requestToken(force, back)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing is forwarded when the value is null.
        val tapFactories = a.a().i().value
        tapFactories?.forEach { it.value.onActivityResult(requestCode, resultCode, data) }
    }

}
