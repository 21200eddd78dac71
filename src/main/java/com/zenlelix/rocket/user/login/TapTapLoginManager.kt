/*
 * Implements UserSession on top of the TapCompatAccount SDK. It keeps a LoginInfo in
 * UserRepository, exchanges TapTap access tokens for it at the server, and fans results out to
 * login and profile listeners on the main thread. Construction reconciles stored state, then
 * observes the SDK's loginInfo forever. Each later emission with a token runs loginByTapTap and
 * then requestLogin with a LoginCallback. Its LoginResultCallback either waits on the SDK login
 * dialog through loginAfterDialog or clears everything and reports an error. Guest login is a
 * separate path that stores a LoginInfo flagged client_inner_login_guest. dialogObserver and
 * firstEventSeen are state shared across these callbacks.
 */
package com.zenlelix.rocket.user.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import androidx.lifecycle.Observer
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.ui.login.LoginMode
import com.zenlelix.rocket.commonlibrary.bean.ext.hasValidLogin
import com.zenlelix.rocket.commonlibrary.bean.ext.isExpired
import com.zenlelix.rocket.commonlibrary.bean.ext.isInnerLoginGuest
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.extension.pathId
import com.zenlelix.rocket.commonlibrary.extension.pathName
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsPath
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.user.UserInfoListener
import com.zenlelix.rocket.commonlibrary.user.UserSession
import com.zenlelix.rocket.commonlibrary.extension.fromJson
import com.zenlelix.rocket.user.account.TapAccountBridge
import com.zenlelix.rocket.user.mapper.toLoginInfo
import com.zenlelix.rocket.user.repository.bean.TapUserInfoInner
import com.zenlelix.rocket.user.repository.bean.LoginGuestReq
import com.zenlelix.rocket.user.repository.bean.TapTapLoginDto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TapTapLoginManager : UserSession {

    /**
     * Holds the manager so a fresh token also refreshes the stored server session. back runs right
     * after loginWithToken returns, and the stored info changes only inside the repository's
     * success callback.
     */
    class SaveTokenCallback(private val back: (String?) -> Unit, private val manager: TapTapLoginManager) : (Result<String?>) -> Unit {
        override fun invoke(result: Result<String?>) {
            // Calls back at most once. It gets the token only after loginWithToken has run, and
            // null when the success carries no value or on failure.
            if (result.isSuccess) {
                result.getOrNull()?.also {
                    manager.loginWithToken(it)
                    back(it)
                    return
                }
                back(null)
            }
            if (result.isFailure) {
                back(null)
            }
        }
    }

    /**
     * Answers fetchIDCard with (hasIdCard, isTeen). A failed fetch falls back to the UserInfo
     * cached before the request. A null json, a parse failure or an empty idcard gives (false,
     * false); a non-empty idcard gives (true, isTeen). back is called exactly once.
     */
    class UserInfoCallback(
        private val cache: UserInfo?,
        private val back: (Boolean, Boolean) -> Unit
    ) : (Result<UserInfo>) -> Unit {
        override fun invoke(result: Result<UserInfo>) {
            val userInfo = if (result.isSuccess) result.getOrNull() else cache
            userInfo?.let {
                runCatching {
                    val userInfoString = it.json
                    if (userInfoString != null) {
                        userInfoString.fromJson(TapUserInfoInner::class.java)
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

    /**
     * A failure reports (false, error) and then tells profile listeners. A success copies TapTap
     * profile fields into loginInfo.userInfo, saves it, reports (true, null) and notifies profile
     * listeners. A null loginInfo or unparsable json reports (false, null) and saves nothing.
     */
    class LoginCallback(
        private val back: ((Boolean, Throwable?) -> Unit)?,
        private val manager: TapTapLoginManager,
        private val loginInfo: LoginInfo?,
    ) : (Result<UserInfo>) -> Unit {
        override fun invoke(result: Result<UserInfo>) {
            if (result.isFailure) {
                back?.invoke(false, result.exceptionOrNull())
                manager.notifyUserError(result.exceptionOrNull()!!)
            } else if (result.isSuccess) {
                val userInfoInner: TapUserInfoInner? = kotlin.runCatching {
                    result.getOrNull()?.let {
                        it.json?.let {
                            it.fromJson(TapUserInfoInner::class.java)
                        }
                    }
                }.getOrNull()
                loginInfo?.takeIf {
                    userInfoInner != null
                }?.also {
                    // A throw partway through keeps the fields copied so far, and the info is
                    // still saved and reported as a success.
                    kotlin.runCatching {
                        it.userInfo.tapId = userInfoInner!!.id
                        it.userInfo.avatar = userInfoInner.avatar
                        it.userInfo.name = userInfoInner.name
                        it.userInfo.isDeactivated = userInfoInner.isDeactivated
                        it.userInfo.deactivatedTime = userInfoInner.toBeDeletedAt
                        // Only a positive status sets migrate, and a null status counts as 0:
                        // status 2 gives true, 0 or null gives false.
                        it.userInfo.migrate = (userInfoInner.migrationStatus?.status ?: 0L) > 0L
                    }
                    manager.updateUserInfo(it)
                    back?.invoke(true, null)
                    manager.notifyUserSuccess(it.userInfo)
                } ?: back?.invoke(false, null)
            }
        }
    }

    /**
     * Finishes a TapTap login. Success with a LoginInfo that has a valid login goes on to
     * loginAfterDialog. Every other case removes the dialog observer, clears stored info, logs the
     * SDK out and sends login listeners the error, or a bare Throwable when none was given (for
     * example after a parse failure).
     */
    class LoginResultCallback(
        private val loginInfo: LoginInfo?,
        private val manager: TapTapLoginManager
    ) : (Boolean, Throwable?) -> Unit {
        override fun invoke(success: Boolean, error: Throwable?) {
            if (success && loginInfo != null && loginInfo.hasValidLogin()) {
                manager.loginAfterDialog(loginInfo)
                return
            }
            manager.removeDialogObserver()
            manager.updateUserInfo(null)
            // default-argument call on the account SDK instance
            TapCompatAccount.getInstance().logout(false)
            manager.notifyTapLoginError(error ?: Throwable())
        }
    }

    object NoopErrorCallback : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // nothing
        }
    }

    object NoopThrowableCallback : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // nothing
        }
    }

    object TapAccountBridgeFactory : () -> TapAccountBridge {
        override fun invoke(): TapAccountBridge {
            return TapAccountBridge()
        }
    }


    /**
     * Created on first use; every read and write of the stored LoginInfo goes through it.
     */
    private val repository by lazy { UserRepository() }

    /**
     * Copy-on-write lists let the notify coroutines iterate while listeners are added or removed;
     * the add methods skip duplicates.
     */
    private val profileListeners = CopyOnWriteArrayList<UserInfoListener>()

    private val loginListeners = CopyOnWriteArrayList<LoginListener>()

    /**
     * Observer attached to the SDK's login-dialog LiveData by loginAfterDialog, kept so
     * removeDialogObserver can detach it.
     */
    private var dialogObserver: Observer<Boolean>? = null

    /**
     * Set by the first onLoginChanged call so that emission is ignored.
     */
    private var firstEventSeen: Boolean = false

    /**
     * Stale local state is reconciled before the observer is attached. Because of observeForever,
     * construction must happen on the main thread, and the observer stays for the manager's
     * lifetime.
     */
    init {
        checkUserState()
        TapCompatAccount.getInstance().loginInfo.observeForever(::onLoginChanged)
    }

    private fun requestToken(force: Boolean, back: (String?) -> Unit) {
        TapCompatAccount.getInstance().requestToken(force, SaveTokenCallback(back, this))
    }

    private fun requestLogin(force: Boolean, info: LoginInfo?, back: ((Boolean, Throwable?) -> Unit)? = null) {
        TapCompatAccount.getInstance().requestUserInfo(force, LoginCallback(back, this, info))
    }

    /**
     * No local info while the SDK is logged in forces an SDK logout. Local info without a valid
     * login is cleared and the SDK is force-logged-out. Valid local info is left alone.
     */
    private fun checkUserState() {
        val loginInfo = getUserInfo()
        if (loginInfo == null) {
            if (TapCompatAccount.getInstance().isLoggedIn()) {
                TapCompatAccount.getInstance().logout(true)
            }
        } else if (!loginInfo.hasValidLogin()) {
            updateUserInfo(null)
            TapCompatAccount.getInstance().logout(true)
        }
    }

    /**
     * A null lookup or a throw gives an empty string, so guest login always sends a string.
     */
    private fun getAndroidId(context: Context): String = try {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    } catch (e: Throwable) {
        ""
    }

    /**
     * Sends the SDK's current access token (empty if none) to the server. On error it undoes the
     * login on both sides and reports it. On success the response becomes a LoginInfo, and a
     * non-forced profile fetch completes the login.
     */
    private fun loginByTapTap(info: com.taptap.common.net.LoginInfo?) {
        // TapSdk -> 服务器 -> 本地, 根据服务器返回的用户信息判断
        repository.onTapTapLoginSuccess(TapTapLoginDto(TapCompatAccount.getInstance().getAccessToken().orEmpty()), { error ->
            removeDialogObserver()
            updateUserInfo(null)
            TapCompatAccount.getInstance().logout()
            notifyTapLoginError(error)
        }) { loginInfo ->
            val userInfo = loginInfo?.toLoginInfo()
            requestLogin(false, userInfo, LoginResultCallback(userInfo, this))
        }
    }

    /**
     * Errors are ignored. On success the response is stored flagged as guest and sent to login
     * listeners through onUserChanged. A null response clears local info and notifies nobody.
     */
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
        // Reassigning the value re-emits it, so onLoginChanged runs loginByTapTap again instead of
        // a login screen opening.
        if (TapCompatAccount.getInstance().isLoggedIn()) {
            // Already logged in at TapTap: re-emit the current login state
            TapCompatAccount.getInstance().loginInfo.apply { value = value }
            return
        }
        // Io region uses mail login and other regions use phone. The analytics path is attached
        // only when the activity has an activityPage. A false result sends onLogout to login
        // listeners.
        TapCompatAccount.getInstance().openLogin(
            activity,
            if (AppDeviceHelper.isIoRegion()) LoginMode.Mail else LoginMode.Phone,
            Bundle().apply {
                activity.activityPage?.let {
                    putParcelable(
                        "tap_booster_activity_analytics_path_key",
                        AnalyticsPath(it, activity.pathId, activity.pathName)
                    )
                }
            }
        ) { success -> if (!success) notifyTapLoginCancel() }
    }

    /**
     * Errors are ignored and a null response changes nothing. Otherwise the server's uid, expiry,
     * token, creation time and new id overwrite the stored LoginInfo, which is saved only if one
     * already exists.
     */
    private fun loginWithToken(accessToken: String) {
        repository.onTapTapLoginSuccess(TapTapLoginDto(accessToken), { }) { response ->
            if (response == null) return@onTapTapLoginSuccess
            getUserInfo()?.apply {
                uid = response.data.uid
                expire = response.data.expire_at
                token = response.data.token
                createAt = response.data.create_at
                newUID = response.data.new_id
                updateUserInfo(this)
            }
        }
    }

    /**
     * Each notify helper launches a new coroutine on Dispatchers.Main, so listeners run later on
     * the main thread rather than inside the caller. A null info notifies no one.
     */
    private fun notifyGuestLoginSuccess(info: LoginInfo?) = CoroutineScope(Dispatchers.Main).launch {
        loginListeners.forEach {
            info?.let(it::onUserChanged)
        }
    }

    private fun notifyTapLoginCancel() = CoroutineScope(Dispatchers.Main).launch {
        loginListeners.forEach {
            it.onLogout()
        }
    }

    private fun notifyTapLoginError(e: Throwable) = CoroutineScope(Dispatchers.Main).launch {
        loginListeners.forEach {
            it.onLoginError(e)
        }
    }

    private fun notifyTapLoginOut() = CoroutineScope(Dispatchers.Main).launch {
        loginListeners.forEach {
            it.onRefresh()
        }
    }

    private fun notifyTapLoginSuccess(info: LoginInfo?) = CoroutineScope(Dispatchers.Main).launch {
        loginListeners.forEach {
            info?.let(it::onUserChanged)
        }
    }

    /**
     * Profile listeners, unlike login listeners, receive the user-info results and errors.
     */
    private fun notifyUserError(e: Throwable) = CoroutineScope(Dispatchers.Main).launch {
        profileListeners.forEach {
            it.onError(e)
        }
    }

    private fun notifyUserSuccess(dto: UserInfoDto) = CoroutineScope(Dispatchers.Main).launch {
        profileListeners.forEach {
            it.onUserInfo(dto)
        }
    }

    /**
     * Success is announced at once when the top activity has no dialog state or it is already
     * true; otherwise an observer waits for true. The stored observer is detached from the current
     * top activity's dialog state first.
     */
    private fun loginAfterDialog(info: LoginInfo?) {
        val liveData = TapCompatAccount.getInstance().loginDialogState(ActivityUtils.getTopActivity())
        removeDialogObserver()
        if (liveData == null || liveData.value == true) {
            notifyTapLoginSuccess(info)
        } else {
            // Wait until the dialog reports true before announcing the login
            val observer = Observer<Boolean> { value ->
                if (value == true) {
                    notifyTapLoginSuccess(info)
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

    /**
     * A non-empty token starts loginByTapTap. A cleared token logs out locally only when a
     * non-guest session is stored, so a guest session survives SDK logouts.
     */
    private fun onLoginChanged(info: com.taptap.common.net.LoginInfo?) {
        // The first emission only reflects the current state
        if (firstEventSeen.not()) {
            firstEventSeen = true
            return
        }
        if (!info?.accessToken.isNullOrEmpty()) {
            loginByTapTap(info)
        } else if (isTokenValid()) {
            updateUserInfo(null)
            notifyTapLoginOut()
        }
    }

    /**
     * Does nothing when the top activity has no dialog state or no observer is stored.
     */
    private fun removeDialogObserver() {
        TapCompatAccount.getInstance().loginDialogState(ActivityUtils.getTopActivity())
            ?.let { dialogObserver?.let(it::removeObserver) }
    }

    override fun removeLoginListener(loginListener: LoginListener) {
        loginListeners.remove(loginListener)
    }

    override fun addUserInfoListener(profileListener: UserInfoListener) {
        if (profileListeners.contains(profileListener)) return
        profileListeners.add(profileListener)
    }

    /**
     * Starts a guest login using this activity's Android ID.
     */
    override fun bindActivity(activity: Activity) {
        loginGuestAtStart(activity)
    }

    /**
     * Acts only for a stored non-guest session. It re-fetches the TapTap profile with force and no
     * result callback; LoginCallback still updates and saves the fields and notifies profile
     * listeners.
     */
    override fun clearSession() {
        if (!isTokenValid()) return
        requestLogin(true, getUserInfo())
    }

    /**
     * Without a non-guest session the answer is (false, false). The Io region gets (true, false)
     * with no request. Otherwise the SDK's current UserInfo is captured as the fallback if the
     * fetch fails.
     */
    override fun fetchIDCard(force: Boolean, back: (hasIdCard: Boolean, hasRealName: Boolean) -> Unit) {
        if (isTokenValid().not()) {
            back(false, false)
            return
        }
        if (AppDeviceHelper.isIoRegion()) {
            back(true, false)
            return
        }
        val userInfo = TapCompatAccount.getInstance().userInfo.value
        TapCompatAccount.getInstance().requestUserInfo(force, UserInfoCallback(userInfo, back))
    }

    override fun getUserInfo(): LoginInfo? = repository.getLoginInfo()

    /**
     * True only for a stored non-guest LoginInfo; expiry is not checked.
     */
    override fun isTokenValid(): Boolean {
        val loginInfo = getUserInfo()
        return loginInfo != null && loginInfo.isInnerLoginGuest().not()
    }

    /**
     * True only for a stored guest LoginInfo that has not expired, the other kind of session from
     * isTokenValid.
     */
    override fun isUserLoggedIn(): Boolean {
        val loginInfo = getUserInfo()
        return loginInfo != null && loginInfo.isInnerLoginGuest() && loginInfo.isExpired().not()
    }

    override fun logout(force: Boolean) {
        // The dialog observer is detached in both branches.
        removeDialogObserver()
        // Local info is cleared and listeners notified only when forced or when isLoggedIn() is false;
        // otherwise logout(force) is called and stored info is kept.
        if (force || TapCompatAccount.getInstance().isLoggedIn().not()) {
            updateUserInfo(null)
            TapCompatAccount.getInstance().logout(force)
            notifyTapLoginOut()
        } else {
            TapCompatAccount.getInstance().logout(force)
        }
    }

    override fun addLoginListener(loginListener: LoginListener) {
        if (loginListeners.contains(loginListener)) return
        loginListeners.add(loginListener)
    }

    override fun removeUserInfoListener(profileListener: UserInfoListener) {
        profileListeners.remove(profileListener)
    }

    /**
     * Opens TapTap login, or re-emits an existing SDK login.
     */
    override fun unbindActivity(activity: Activity) {
        startTapTapLogin(activity)
    }

    /**
     * Gives null without a non-guest session; otherwise SaveTokenCallback both refreshes the
     * server session and returns the token.
     */
    override fun requestVerification(force: Boolean, back: (String?) -> Unit) {
        if (isTokenValid().not()) {
            back(null)
            return
        }
        requestToken(force, back)
    }

    /**
     * Forwards the result to every handler the SDK currently registers; nothing happens when there
     * are none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val tapFactories = TapCompatAccount.getInstance().activityResultHandlers.value
        tapFactories?.forEach { it.value.onActivityResult(requestCode, resultCode, data) }
    }

}
