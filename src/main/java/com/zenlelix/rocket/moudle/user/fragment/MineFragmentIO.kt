/*
 * Builds the "Me" tab screen. It inflates a view binding, shows or hides menu rows based on login
 * state and region, and sends each row tap to an activity or an in-app URL. Setup runs in
 * onViewCreated: it sets the lite-mode switch before that switch gets its listener, then registers
 * a feedback unread-count observer plus login and user-info listeners, and onDestroy removes all
 * three. Login and user-info callbacks re-run the redeem visibility check. The bottom notification
 * tip is re-evaluated each time the screen resumes or is unhidden.
 */
package com.zenlelix.rocket.moudle.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.consumeMoveTouch
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.user.UserInfoListener
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentMineIoBinding
import com.zenlelix.rocket.moudle.user.features.redeem.RedeemCenterActivity
import com.zenlelix.rocket.moudle.user.features.setting.SettingActivity
import org.kodein.di.instance

/**
 * Implements both listener interfaces itself, so it can pass `this` to UserModule.user when
 * registering and removing them.
 */
class MineFragmentIO : CommonBaseFragment(), LoginListener, UserInfoListener {
    /**
     * Resolved from the application's Kodein container through a property delegate, so the lookup
     * happens on first access.
     */
    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()
    /**
     * Kept in a field so that the same Observer instance given to observeForever can later be
     * given to removeObserver.
     */
    private val unreadCountObserver = Observer<Long> { updateFeedbackTips(it) }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: UserFragmentMineIoBinding

    companion object {
        fun createInstance() = MineFragmentIO()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        return UserFragmentMineIoBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroy() {
        // observeForever and the user listeners are not tied to a lifecycle, so without this
        // removal they would keep this fragment reachable after it is destroyed.
        super.onDestroy()
        // 解除监听
        releaseObservers()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change to visible triggers work: it logs the page event, re-checks the
        // notification tip and clears the card.
        if (!hidden) {
            logFragmentEvent()
            showNotificationTips()
            cardTypeProvider.clearCard()
        }
    }

    override fun onResume() {
        super.onResume()
        // Same refresh as in onHiddenChanged, but without the event log.
        showNotificationTips()
        cardTypeProvider.clearCard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateRedeemVisibility()
        // The switch is set before bindClickListeners attaches its change listener, so the startup
        // value does not call onSimpleModeChanged and produces no lite-mode write or analytics
        // event.
        updateSimpleModeSwitch()
        updateLaboratoryTexts()
        initLoginCallbacks()
        bindClickListeners(view)
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
    }

    override fun getName(): String {
        // Used as the path of every analytics event this fragment logs.
        return "/Me"
    }

    private fun releaseObservers() {
        // 反馈红点
        TapTicket.instance.unreadCount.removeObserver(unreadCountObserver)
        UserModule.user.removeLoginListener(this)
        UserModule.user.removeUserInfoListener(this)
    }

    private fun bindClickListeners(view: View) {
        binding.tvFeedbackParent.setOnClickListener {
            // Each click handler drops taps that ClickThrottle reports as rapid; a null context
            // also makes the tap do nothing.
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let {
                // Passes whether the token is valid at tap time.
                TapTicket.instance.openTicket(
                    it,
                    UserModule.user.isTokenValid()
                )
            }
        }

        binding.tvSettingContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let { ctx ->
                SettingActivity.launch(ctx)
            }
        }

        // 礼品卡
        binding.tvRedeemContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let { ctx ->
                RedeemCenterActivity.launch(ctx)
            }
        }

        binding.ivShare.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // Takes its context from the share button's view rather than from the fragment.
            binding.ivShare.context?.let { cxt->
                BoostActions.openShareActivity(cxt, extra = ShareExtra("-1"))
            }
        }

        binding.ivScan.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let {
                // Each routed row builds a BoosterUri, appends its own path, calls rebuild(), then
                // passes the resulting string to BoosterRouter.
                BoosterRouter.openUrl(it, BoosterUri().apply {
                    appendPath("/scan")
                    rebuild()
                }.getUriString())
            }
        }

        // 加速实验室
        binding.tvMineLaboratoryContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let {
                BoosterRouter.openUrl(it, BoosterUri().apply {
                    appendPath("/laboratory")
                    rebuild()
                }.getUriString())
            }
        }

        // 日历
        binding.tvMineWeeklyContainer.setOnClickListener{
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let {
                BoosterRouter.openUrl(it, BoosterUri().apply {
                    appendPath("/calendar")
                    rebuild()
                }.getUriString())
            }
        }

        binding.switchOpenLiteMode.consumeMoveTouch()

        binding.switchOpenLiteMode.setOnCheckedChangeListener { buttonView, isChecked ->
            onSimpleModeChanged(buttonView, isChecked)
        }

        // Registration runs at the end of click binding, once per onViewCreated; releaseObservers
        // undoes it.
        registerObservers()
    }

    private fun onSimpleModeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The new state is stored first, and then the event records the raw checked value.
        BoosterState2.setLiteMode(isChecked)

        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("SimpleMode")
            putParam("is_cancel", isChecked)
            logPerform()
        }
    }

    /**
     * 是否展示开启通知权限的底部提示
     */
    private fun showNotificationTips() {
        // The tip is shown only when notifications are off, both BoosterState2 checks pass, and
        // more than 86,400,000 ms (24 h) have passed since the last close. For example, a close 23
        // hours ago gives 82,800,000, which is not over the limit, so the tip is hidden. With a
        // null context, visibility is left unchanged.
        context?.let { ctx ->
            // 判断是否需要显示底部提示
            if (!AppDeviceHelper.isNotificationEnabled(ctx) && BoosterState2.canShowNotificationTips()) {
                // 是否展示过tips
                if (BoosterState2.isNotificationTipsEnabled()
                    && System.currentTimeMillis() - BoosterState2.getNotificationTipsCloseTime() > 1000 * 60 * 60 * 24
                ) {
                    // 距上次关闭已超过一天
                    binding.bottomTipsView.show()
                    val text = R.string.tap_booster_open_notification_tips
                    // Closing the tip stores the current time, which restarts the 24-hour wait,
                    // and hides the view.
                    binding.bottomTipsView.setTips(
                        text, R.string.tap_booster_open_now,
                        showClose = true,
                        closeAction = {
                            BoosterState2.setNotificationTipsCloseTime(System.currentTimeMillis())
                            this.binding.bottomTipsView.hide()
                        },
                        descClickAction = {
                            AppDeviceHelper.openNotificationSettings(ctx)
                            AnalyticsEventBuilder().apply {
                                // Tapping the description opens the system notification settings
                                // and logs a click carrying the same tip text.
                                setPath(getName())
                                setAction("OtherClick")
                                setType("BottomBarClick")
                                setIdentify("notice")
                                putParam("context", ResourceUtils.getString(R.string.tap_booster_open_notification_tips))
                                logClick()
                            }
                        }
                    )

                    // 提示展示上报
                    AnalyticsEventBuilder().apply {
                        // An impression is logged every time the tip is shown, so each resume or
                        // unhide that passes the checks logs again.
                        setPath(getName())
                        setAction("OtherView")
                        setType("BottomBar")
                        setIdentify("notice")
                        putParam("context", ResourceUtils.getString(text))
                        logImpression()
                    }

                    // Returning here skips the hide below; every other path through the checks
                    // ends with the tip hidden.
                    return
                }
            }
            binding.bottomTipsView.hide()
        }
    }

    private fun registerObservers() {
        // observeForever keeps delivering counts while the fragment is stopped, so the badge stays
        // current.
        TapTicket.instance.unreadCount.observeForever(unreadCountObserver)
        UserModule.user.addLoginListener(this)
    }

    private fun initLoginCallbacks() {
        // This listener is added separately from the login listener in registerObservers;
        // releaseObservers removes both.
        UserModule.user.addUserInfoListener(this)
        UserModule.user.clearSession()
    }

    private fun updateFeedbackTips(unreadCount: Long) {
        // Any positive unread count shows the badge, and zero hides it.
        if (unreadCount> 0) {
            binding.tvFeedbackTips.show()
        } else {
            binding.tvFeedbackTips.hide()
        }
    }

    private fun updateRedeemVisibility() {
        // The == true check treats a missing session service like an invalid token. The redeem and
        // calendar rows and their dividers are shown only for a valid token outside the io region.
        if (UserRouter.getSessionService()?.isTokenValid() == true && !AppDeviceHelper.isIoRegion()) {
            binding.tvRedeemContainer.show()
            binding.tvRedeemLine.show()
            binding.tvMineWeeklyContainer.show()
            binding.tvMineWeeklyLine.show()
        } else {
            binding.tvRedeemContainer.hide()
            binding.tvRedeemLine.hide()

            binding.tvMineWeeklyContainer.hide()
            binding.tvMineWeeklyLine.hide()
        }
    }

    private fun updateLaboratoryTexts(){
        // Outside the io region, the layout's default texts, share button and background stay as
        // they are.
        if (AppDeviceHelper.isIoRegion()) {
            binding.tvMineLaboratoryTip.text = ResourceUtils.getString(R.string.extra_laboratory_title_tip_io)
            binding.tvFeedbackTip.text = ResourceUtils.getString(R.string.user_setting_userPageMenuFeedback_tip_io)
            binding.ivShare.hide()
            binding.commonContainer.setBackgroundResource(R.color.GB_Extension_ShadowBackground_White_2)
        }
    }

    private fun updateSimpleModeSwitch() {
        binding.switchOpenLiteMode.isChecked = BoosterState2.isLiteMode()
    }

    override fun onLoginSuccess(user: LoginInfo) {
        // The qualified super call runs LoginListener's default implementation.
        super<LoginListener>.onLoginSuccess(user)
    }
    override fun onLogout() {
        // Logout only dismisses the loading indicator.
        this@MineFragmentIO.hideLoading()
    }
    override fun onRefresh() {
        super<LoginListener>.onRefresh()
        // Re-checks the redeem rows after the default refresh.
        updateRedeemVisibility()
    }
    override fun onError(throwable: Throwable) {}
    override fun onLoginError(throwable: Throwable) {
        this@MineFragmentIO.hideLoading()
        // The toast uses the hosting activity as its context.
        Toast.makeText(activity, this@MineFragmentIO.getText(R.string.toastLoginFailed), Toast.LENGTH_SHORT).show()
    }
    override fun onUserInfo(user: UserInfoDto) {
        // New user info can change token validity, so row visibility is recomputed.
        updateRedeemVisibility()
    }
    override fun onUserChanged(user: LoginInfo) {
        // Hides loading, shows a success toast, then recomputes the rows for the new user.
        this@MineFragmentIO.hideLoading()
        Toast.makeText(activity, R.string.toastLoginSuccess, Toast.LENGTH_SHORT).show()
        updateRedeemVisibility()
    }
}
