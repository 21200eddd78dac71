/*
 * A card view that shows the user's membership state. When the token is valid, it picks a title,
 * intro, expiry date, cover image and background from the card type given by detectCardType.
 * Otherwise it shows a not-logged-in panel whose button starts a permission check.
 * refreshCardState is the single render path, called from init, on attach, from login callbacks
 * and from a card-type observer. Click handlers wrap a destination in a BoosterUri with path "/to"
 * and a "url" query parameter, then hand the resulting string to BoosterRouter.
 */
package com.zenlelix.rocket.moudle.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserLayoutUserInfoCardBinding
import org.kodein.di.instance

class UserInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LoginListener {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    private val binding = UserLayoutUserInfoCardBinding.inflate(LayoutInflater.from(context), this, true)

    private val showCardInfo: VipCard?
        get() = cardTypeProvider.observeCardType().getValue()

    /**
     * Kept in a field and passed to observe. It ignores the emitted value and re-reads the current
     * card through showCardInfo.
     */
    private val loginObserver: Observer<VipCard> = Observer { refreshCardState() }

    init {
        UserModule.user.addLoginListener(this)
        bindClickListeners()
        refreshCardState()
        // The context must be a LifecycleOwner or the cast throws. refreshCardState has already
        // run just above, so the first render does not wait for the observer to fire.
        cardTypeProvider.observeCardType().observe(context as LifecycleOwner, loginObserver)
    }

    /**
     * timeStamp is in milliseconds. It is formatted as a yyyy-MM-dd date string and inserted into
     * the time-left resource string.
     */
    private fun formatExpireText(timeStamp: Long): String {

        val expireDate: String = TimeUtils.millis2String(timeStamp, "yyyy-MM-dd")
        return StringUtils.getString(R.string.tap_booster_boost_card_time_left, expireDate)
    }

    private fun bindClickListeners() {
        binding.loginTv.setOnClickListener {
            // ClickThrottle drops taps that come too soon after the previous one; the other
            // handlers use the same guard.
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // Tagged "byUserHeader". The callback re-renders the card once the check completes.
            AppDeviceHelper.triggerPermissionCheck(this.context,"byUserHeader") {
                this.refreshCardState()
            }
        }
        binding.loginInView.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val type: VipCard.CardType = detectCardType(showCardInfo)
            // The when has no else, so every CardType value must be listed, here and in
            // refreshCardState. Adding a new value makes this expression fail to compile until it
            // is handled.
            val url = when (type) {
                VipCard.CardType.NORMAL -> UrlConfig.aboutUrl
                VipCard.CardType.NORMAL_VIP -> UrlConfig.supportUrl
                VipCard.CardType.MOBILE_VIP -> UrlConfig.forumUrl
            }
            // Path, query and rebuild are applied before the string is read. The two unlock
            // handlers below repeat the same sequence with forumUrl.
            val uri = BoosterUri()
            uri.appendPath("/to")
            uri.appendQueryParameter("url", url)
            uri.rebuild()
            BoosterRouter.openUrl(context, uri.getUriString())
        }
    }

    private fun refreshCardState() {
        val isLogin: Boolean? = UserModule.user.isTokenValid()
        if (isLogin != null && isLogin) {
            binding.notLoginInView.hide()
            binding.loginInView.show()
            // Each branch sets the title, intro, reward views and cover image, because the same
            // views are reused when the card type changes between refreshes.
            val type: VipCard.CardType = detectCardType(showCardInfo)
            when (type) {
                VipCard.CardType.NORMAL ->{
                    binding.boosterCardNameTv.setText(StringUtils.getString(R.string.tap_booster_boost_card_expired))
                    binding.boosterCardNameTipTv.setText(StringUtils.getString(R.string.tap_booster_boost_normal_intro))
                    binding.bottomBgViewContainer.show()
                    binding.rewardBoostTimeTv.hide()
                    binding.userCoverIv.setImageResource(R.drawable.ic_gb_user_info_bg_default)
                    binding.rewardBoostTimeTvTime.hide()
                    binding.bottomBgView.setBackgroundResource(R.drawable.bg_corner6_color_green_gradient_stroke1_color_gray04)
                }
                VipCard.CardType.NORMAL_VIP -> {
                    binding.boosterCardNameTv.setText(StringUtils.getString(R.string.tap_booster_boost_card_nick_name))
                    binding.boosterCardNameTipTv.setText(StringUtils.getString(R.string.tap_booster_boost_normal_vip_intro))
                    binding.bottomBgViewContainer.show()
                    binding.rewardBoostTimeTv.hide()
                    binding.rewardBoostTimeTvTime.show()
                    // normalEnd is passed to formatExpireText as milliseconds; a missing card or
                    // end time falls back to 0.
                    val expireTime: Long = showCardInfo?.normalEnd?: 0L
                    binding.rewardBoostTimeTvTime.setText(formatExpireText(expireTime))
                    binding.bottomBgView.setBackgroundResource(R.drawable.bg_corner6_color_blue_gradient_stroke1_color_gray04)
                    binding.userCoverIv.setImageResource(R.drawable.ic_gb_user_info_bg_vip_normal)
                }
                VipCard.CardType.MOBILE_VIP -> {
                    binding.boosterCardNameTv.setText(StringUtils.getString(R.string.tap_booster_boost_moble_vip_title))
                    binding.boosterCardNameTipTv.setText(StringUtils.getString(R.string.tap_booster_boost_moble_vip_intro))
                    // Mobile VIP hides the bottom upsell container and shows the reward-time
                    // button in its place.
                    binding.bottomBgViewContainer.hide()
                    binding.rewardBoostTimeTv.show()
                    binding.rewardBoostTimeTvTime.show()
                    val expireTime: Long = showCardInfo?.mobileEnd?: 0L
                    binding.rewardBoostTimeTvTime.setText(formatExpireText(expireTime))
                    binding.userCoverIv.setImageResource(R.drawable.ic_gb_user_info_bg_vip_paid)
                }
            }
            // Reassigned on every logged-in refresh, which replaces the previous listener. Both
            // this handler and the next open forumUrl and log an "UnlockSVIPClick" event under the
            // hosting activity's page, which is null when no activity is found.
            binding.bottomBgView.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                val uri = BoosterUri()
                uri.appendPath("/to")
                uri.appendQueryParameter("url", UrlConfig.forumUrl)
                uri.rebuild()
                BoosterRouter.openUrl(context, uri.getUriString())
                AnalyticsEventBuilder().apply {
                    setPath(context.findActivity()?.activityPage)
                    setAction("OtherClick")
                    setType("UnlockSVIPClick")
                }.logClick()
            }
            binding.rewardBoostTimeTv.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                val uri = BoosterUri()
                uri.appendPath("/to")
                uri.appendQueryParameter("url", UrlConfig.forumUrl)
                uri.rebuild()
                BoosterRouter.openUrl(context, uri.getUriString())
                AnalyticsEventBuilder().apply {
                    setPath(context.findActivity()?.activityPage)
                    setAction("OtherClick")
                    setType("UnlockSVIPClick")
                }.logClick()
            }
        } else {
            // Only the visibility changes here; the logged-in views keep their last content while
            // hidden.
            binding.loginInView.hide()
            binding.notLoginInView.show()
        }
    }

    override fun onRefresh() {
        refreshCardState()
    }

    /**
     * Re-registers the listener that onDetachedFromWindow removes, then re-renders in case the
     * login changed while the view was detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        UserModule.user.addLoginListener(this)
        refreshCardState()
    }

    /**
     * Pairs with addLoginListener in init and onAttachedToWindow. The card observer is tied to the
     * LifecycleOwner passed to observe instead.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UserModule.user.removeLoginListener(this)
    }

    /**
     * Ignores the passed loginInfo and re-reads token and card state through refreshCardState.
     */
    override fun onUserChanged(loginInfo: LoginInfo) {
        refreshCardState()
    }

}
