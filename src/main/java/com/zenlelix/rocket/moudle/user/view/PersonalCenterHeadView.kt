/*
 * A header view that shows the signed-in user's avatar, name and ID line, or a plain title when
 * the user is not logged in. It listens for login and user-info events and observes the card-type
 * stream from the injected CardTypeProvider. Every path ends in updateUserInfo, which picks one of
 * the two states by token validity alone. refreshUserInfo reads the stored login info and treats a
 * guest login as having no user info. The ID line may add a day count, worked out from the account
 * creation time and the card's localTime.
 */
package com.zenlelix.rocket.moudle.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.StringUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.ext.isInnerLoginGuest
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.extension.loadResource
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.user.UserInfoListener
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserLayoutUserHeaderInfoViewBinding
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import org.kodein.di.instance

class PersonalCenterHeadView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LoginListener, UserInfoListener {

    private val binding = UserLayoutUserHeaderInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved lazily from the application's Kodein container, so the first use in init triggers
     * the lookup.
     */
    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    init {
        UserModule.user.addLoginListener(this)
        UserModule.user.addUserInfoListener(this)
        if(!isInEditMode) {
            // Skipped in the layout editor; otherwise the context must be a LifecycleOwner or the
            // cast throws, and the observation ends with that owner's lifecycle.
            cardTypeProvider.observeCardType().observe(context as LifecycleOwner) { refreshUserInfo() }
        }
        refreshUserInfo()
    }

    private fun refreshUserInfo() {
        var loginInfo : LoginInfo?= UserModule.user.getUserInfo()
        // Guest logins are shown as not logged in
        if (loginInfo != null && loginInfo.isInnerLoginGuest()) {
            loginInfo = null
        }
        updateUserInfo(loginInfo?.userInfo)
    }

    /**
     * Read on demand from the stream's current value rather than taken from the observer callback;
     * it may be null.
     */
    private val showCardInfo: VipCard?
        get() = cardTypeProvider.observeCardType().getValue()

    private fun updateUserInfo(userInfo: UserInfoDto?) {
        // A null result counts as not logged in. When the login is valid but userInfo is null, as
        // for a guest, the avatar falls back to the placeholder and the name is set to null.
        val isLogin: Boolean? = UserModule.user.isTokenValid()
        if (isLogin != null && isLogin) {
            binding.umIdUserInfoGroup.show()
            binding.umIdFragmentMineTitle.hide()
            binding.umIdUserCoverIv.loadResource(userInfo?.avatar, R.drawable.ic_gb_portrait)
            binding.userNameText.setText(userInfo?.name)
            val cardInfo: VipCard? = showCardInfo
            // createAt is multiplied by 1000 to get milliseconds; a missing value shows no day count.
            val loginDate: Long? = UserModule.user.getUserInfo()?.createAt?.let { it * 1000 }
            val localTime: Long = cardInfo?.localTime ?: 0L
            // showTime is the later of now and the card's localTime, so a card clock ahead of the
            // device is preferred.
            val showTime: Long = if (System.currentTimeMillis() < localTime) localTime else System.currentTimeMillis()
            // Example: with loginDate at 1,000,000,000,000 ms and showTime 36 hours later, the
            // difference is 1.5 days and ceil gives 2. A null loginDate gives 0, and an account
            // created after showTime gives 0 or less; both take the plain ID branch.
            val expireDay = ceil((showTime - (loginDate ?: showTime)) * 1.0 / TimeUnit.DAYS.toMillis(1)).toInt()
            if (expireDay <= 0) {
                binding.userIdText.setText(StringUtils.getString(R.string.tap_booster_user_id, userInfo?.tapId))
            } else {
                binding.userIdText.setText(StringUtils.getString(R.string.tap_booster_user_id_info, userInfo?.tapId, expireDay))
            }
        } else {
            binding.umIdUserInfoGroup.hide()
            binding.umIdFragmentMineTitle.show()
        }
    }

    override fun onRefresh() {
        refreshUserInfo()
    }

    override fun onError(err: Throwable) {
        refreshUserInfo()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        UserModule.user.addLoginListener(this)
        UserModule.user.addUserInfoListener(this)
        refreshUserInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UserModule.user.removeLoginListener(this)
        UserModule.user.removeUserInfoListener(this)
    }

    /**
     * Uses the pushed DTO directly, so the guest filter in refreshUserInfo is not applied on this
     * path.
     */
    override fun onUserInfo(userInfo: UserInfoDto) {
        updateUserInfo(userInfo)
    }

    override fun onUserChanged(loginInfo: LoginInfo) {
        updateUserInfo(loginInfo.userInfo)
    }

}
