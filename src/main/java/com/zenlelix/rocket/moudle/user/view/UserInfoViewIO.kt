/*
 * A FrameLayout card that shows the signed-in user's avatar, name and an id line with a day count,
 * or login prompts when the token is not valid. It listens to UserModule.user for login and
 * user-info events and observes the card-type LiveData, and every one of these paths ends in
 * updateCardInfo, which rewrites the three views. The view registers in init, registers again on
 * attach (removing first), and unregisters everything on detach. A tap on the portrait goes
 * through UserRouter.checkLoginState.
 */
package com.zenlelix.rocket.moudle.user.view

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.ext.isInnerLoginGuest
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.extension.loadResource
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.action.LoginCallback
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.user.UserInfoListener
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserLayoutUserInfoCardIoBinding
import org.kodein.di.instance

class UserInfoViewIO @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LoginListener, UserInfoListener {

    /**
     * Resolved lazily from the application's Kodein container on first use, which is the
     * updateCardInfo call in init.
     */
    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
    /**
     * Inflated with attachToParent set to true, so the card layout becomes this FrameLayout's
     * child; it is declared before init, so it already exists when init calls updateCardInfo.
     */
    private val bindingIO =
        UserLayoutUserInfoCardIoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The emitted VipCard is ignored and the card is rebuilt from the current user; inner-login
     * guests count as no user info (null dto).
     */
    private val showCardObserver = Observer<VipCard> {
        updateCardInfo(UserModule.user.getUserInfo()?.takeIf { !it.isInnerLoginGuest() }?.userInfo)
    }

    init {
        UserModule.user.run {
            addLoginListener(this@UserInfoViewIO)
            addUserInfoListener(this@UserInfoViewIO)
        }
        bindPortraitClick()
        updateCardInfo(UserModule.user.getUserInfo()?.takeIf { !it.isInnerLoginGuest() }?.userInfo)
        // observeForever is not tied to a lifecycle, so onDetachedFromWindow must remove it;
        // LiveData ignores a second observeForever with the same observer, so the call in
        // onAttachedToWindow does not register it twice.
        cardTypeProvider.observeCardType().observeForever(showCardObserver)
    }

    private fun bindPortraitClick() {
        bindingIO.userInfoCardPortrait.setOnClickListener {
            // ignore repeated clicks in quick succession
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            // Every callback is empty, so the view takes no action after the check; a later login
            // reaches the card through onUserChanged or onUserInfo.
            UserRouter.checkLoginState(context, "byUserHeader", onHandle = object : LoginCallback {
                override fun onLoginSuccess() {}
                override fun onLoginRetry() {}
                override fun onLoginRegister() {}
                override fun onLoginFailed() {}
            })
        }
    }

    /**
     * Chooses the branch by token validity, not by dto, so a valid token with a null dto still
     * takes the first branch, with a null avatar and a null name.
     */
    private fun updateCardInfo(dto: UserInfoDto?) {
        if (UserModule.user.isTokenValid()) {
            bindingIO.userInfoCardPortrait.loadResource(dto?.avatar, R.drawable.ic_gb_portrait)
            bindingIO.userInfoCardDesc.text = dto?.name
            val showCardInfo = getShowCardInfo()

            // createAt is scaled by 1000 to compare with millisecond timestamps; a null createAt
            // shows no day count.
            val joinAppTs = UserModule.user.getUserInfo()?.createAt?.let { ts -> ts * 1000 }
            // localTime of the current card, or 0 when the LiveData has no value yet; curTs is the
            // later of now and this time, so a card time 2 days ahead moves the day count forward
            // by 2.
            val boostBreakTs = showCardInfo?.localTime ?: 0
            val curTs =
                System.currentTimeMillis().takeIf { it >= boostBreakTs } ?: boostBreakTs
            // When createAt is missing, joinAppTs equals curTs, the difference is 0, and the text
            // shows the id only.
            bindingIO.userInfoCardTitle.text = buildTapIdText(curTs, joinAppTs ?: curTs, dto?.tapId)
        } else {
            bindingIO.userInfoCardPortrait.setImageResource(R.drawable.ic_gb_portrait)
            bindingIO.userInfoCardDesc.text = context.getString(R.string.userPageNotLoginTitle)
            bindingIO.userInfoCardTitle.text = context.getString(R.string.tap_booster_login_tips)
        }
    }

    /**
     * The day count is the millisecond difference divided by a day and rounded up, so 1 ms gives 1
     * and 36 hours gives 2; a result of 0 or less selects the id-only string, and a null tapId is
     * passed to the format as is.
     */
    private fun buildTapIdText(boostBreakTs: Long, joinAppTs: Long, tapId: Long?): String {
        val diffDays = Math.ceil((boostBreakTs - joinAppTs).toDouble() / DateUtils.DAY_IN_MILLIS)
            .toInt()
        return if (diffDays > 0) {
            StringUtils.getString(R.string.tap_booster_user_id_info, tapId, diffDays)
        } else {
            StringUtils.getString(R.string.tap_booster_user_id, tapId)
        }
    }

    /**
     * The LiveData's current value, which is null until the provider has emitted.
     */
    private fun getShowCardInfo() = cardTypeProvider.observeCardType().value

    override fun onUserInfo(userInfoDto: UserInfoDto) {
        updateCardInfo(userInfoDto)
    }

    override fun onRefresh() {
        // Called as a refresh signal, so it re-reads the user instead of taking data from the
        // event.
        updateCardInfo(UserModule.user.getUserInfo()?.takeIf { !it.isInnerLoginGuest() }?.userInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding lets this run whether or not init's registrations are still in
        // place.
        UserModule.user.run {
            removeLoginListener(this@UserInfoViewIO)
            removeUserInfoListener(this@UserInfoViewIO)
            addLoginListener(this@UserInfoViewIO)
            addUserInfoListener(this@UserInfoViewIO)
        }
        cardTypeProvider.observeCardType().observeForever(showCardObserver)
        updateCardInfo(UserModule.user.getUserInfo()?.takeIf { !it.isInnerLoginGuest() }?.userInfo)
    }

    /**
     * Unregisters from the module-wide user listeners and the forever-observer, so they stop
     * referring to a detached view; a later attach restores them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UserModule.user.run {
            removeLoginListener(this@UserInfoViewIO)
            removeUserInfoListener(this@UserInfoViewIO)
        }
        cardTypeProvider.observeCardType().removeObserver(showCardObserver)
    }

    /**
     * Passes info.userInfo straight through, without the inner-login guest filter that the other
     * paths use.
     */
    override fun onUserChanged(info: LoginInfo) {
        updateCardInfo(info.userInfo)
    }

    /**
     * Errors leave the card showing its last state.
     */
    override fun onError(e: Throwable) {
    }
}
