/*
 * A card view that shows the user's reward or remaining membership days in one of several display
 * states. Four sources feed it: the RewardEventManager LiveData, a flow of reward video events,
 * the activity list LiveData and the card-type LiveData. Each emission stores its value in a field
 * and then calls refreshRewardState, which picks one state from the login status, the card type
 * and the stored data. Every show method rewrites the shared bottomText styling and replaces the
 * root click listener, so the last method that runs decides what is shown and where a tap goes.
 */
package com.zenlelix.rocket.extra.event.share.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickUtils
import com.zenlelix.rocket.base.util.gone
import com.zenlelix.rocket.base.util.visible
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.bean.ext.sumAwardByType
import com.zenlelix.rocket.commonlibrary.bean.user.UserClickType
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.getFreshmanUnclaimedActivities
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.membership.getRemainingDays
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.LayoutRewardInfoBinding
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.reward.sumAwardByType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Outside edit mode the context passed in must be a LifecycleOwner, because init casts it. Any
 * other context makes construction throw a ClassCastException.
 */
class RewardInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, with the layout inflated straight into this FrameLayout.
     */
    private val binding: LayoutRewardInfoBinding

    /**
     * Kodein property delegates resolve from the application container when the property is first
     * read, not when the view is constructed.
     */
    private val userDataServer: IUserDataServer by BaseApplication.instance.di.instance()

    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()

    /**
     * Stays null until the first emission. While it is null, showFreeTimeReward counts it as 0
     * days and showPlayGameReward returns false.
     */
    private var activityList: List<ActivityData>? = null
    /**
     * Holds only the first event of the latest emission. It is null when that emission has no data
     * or an empty list.
     */
    internal var videoEvent: RewardVideoEvent? = null

    /**
     * Only a successful result replaces this value, so after an error the previous quests are
     * still used.
     */
    internal var rewardData: WeeklyBoostQuestListVo? = null

    /**
     * Kept so that onAttachedToWindow can tell whether a collection is still running, and
     * onDetachedFromWindow can cancel it.
     */
    private var collectJob: Job? = null

    /**
     * Both branches refresh. An error therefore re-renders the card from whatever data is already
     * stored.
     */
    private val rewardObserver = Observer<Resource<WeeklyBoostQuestListVo>> { result ->
        result.onSuccess {
            rewardData = it
            refreshRewardState()
        }
        result.onError { _, _ ->
            refreshRewardState()
        }
    }

    init {
        // The binding has to exist before the observers below are registered. Registering with an
        // owner that is already started can deliver a value at once, and refreshRewardState writes
        // to the binding.
        binding = LayoutRewardInfoBinding.inflate(LayoutInflater.from(context), this, true)
        // The layout preview supplies no LifecycleOwner and no DI container, so all subscriptions
        // are skipped there.
        if (!isInEditMode) {
            RewardEventManager.exposedData.observe(context as LifecycleOwner, rewardObserver)
            // The collection runs in the owner's lifecycleScope, so it also ends when the owner is
            // destroyed, even if the view is never detached.
            collectJob = context.lifecycleScope.launch {
                RewardEventManager.getRewardVideoEvents().collect {
                    videoEvent = it.data?.firstOrNull()
                    refreshRewardState()
                }
            }
            // The earlier cast smart-casts the constructor's context parameter, which lets it be
            // passed as the owner here without another cast.
            activityRouter.getActivityList().observe(context) {
                activityList = it
                refreshRewardState()
            }
            // Passes the emitted card in directly instead of falling back to the default
            // argument's read of the LiveData value.
            userDataServer.observeCardType().observe(context) {
                refreshRewardState(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check "isActive != true" treats a null job the same as a cancelled one. On the first
        // attach the job from init is still active, so nothing new starts. After a detach cancels
        // it, the next attach starts a fresh collection.
        if (!isInEditMode && collectJob?.isActive != true) {
            collectJob = (context as LifecycleOwner).lifecycleScope.launch {
                RewardEventManager.getRewardVideoEvents().collect {
                    videoEvent = it.data?.firstOrNull()
                    refreshRewardState()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the flow collection stops on detach; the LiveData observers stay until the owner is
        // destroyed. The collection restarts when the view is attached again.
        collectJob?.cancel()
    }

    /**
     * Returns false without touching any view in two cases: there are no unclaimed freshman
     * activities, or the checker reports CLICK_REWARD as eligible. Otherwise it totals the days
     * and shows them as digit images in the exist-reward container. The checker is resolved again
     * on every call.
     */
    private fun showNewcomerReward(): Boolean {
        val activityStateChecker: ActivityStateChecker by BaseApplication.instance.di.instance()

        val freshmanUnclaimedActivities = activityRouter.getFreshmanUnclaimedActivities()
        if (freshmanUnclaimedActivities.isNullOrEmpty() || activityStateChecker.isEligible(UserClickType.CLICK_REWARD)) {
            return false
        }
        // Only each activity's first award counts, and an activity without awards adds 0. For
        // example, first awards worth 3 and 4 days give 7, which setWaitDays shows as one digit.
        val reward = freshmanUnclaimedActivities.sumBy {
            (it.awardList.firstOrNull() ?: return@sumBy 0).sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
        }
        setWaitDays(reward)
        binding.eeIdRewardInfoExistRewardContainer.visible()
        binding.eeIdRewardInfoNoRewardContainer.gone()
        binding.eeIdRewardInfoWaitLoginContainer.gone()

        // Here setTextSize(float) uses sp units. The other states set pixels converted from sp, so
        // the two forms give the same kind of size.
        binding.bottomText.typeface = Typeface.DEFAULT_BOLD
        binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
        binding.bottomText.setBackgroundResource(R.drawable.bg_angle135_gradient_corner8_bottom_right_left_color_ffc700_f87700)
        binding.bottomText.text = ResourceUtils.getString(R.string.tap_booster_newcomer_only)
        binding.bottomText.textSize = 16f

        // Marking CLICK_REWARD as shown before routing changes what isEligible reports on later
        // checks.
        binding.root.setOnClickListener {
            if (!ClickUtils.isRapidClick()) {
                activityStateChecker.markShown(UserClickType.CLICK_REWARD)
                BoosterRouter.route(context, BoosterUri().apply {
                    appendPath("/activity/weekly")
                    rebuild()
                }.getUriString())
            }
        }

        return true
    }

    /**
     * Counts two things: activities whose first award has status AwardDrawStatusNot, and the video
     * event when it is awarded, enabled and still below its maximum count. When the total is 0 it
     * returns false and leaves the views unchanged.
     */
    private fun showFreeTimeReward(): Boolean {
        var totalPaidTime =
            activityList?.sumBy {
                val firstOrNull = (it.awardList.firstOrNull()
                    ?: return@sumBy 0)

                // Award status is compared against the enum's ordinal here. In contrast, quest
                // status in showTaskProgressReward is compared to the enum itself.
                if (firstOrNull.status != AwardDrawStatus.AwardDrawStatusNot.ordinal) {
                    return@sumBy 0
                }

                firstOrNull.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
            } ?: 0

        // The video event adds one award's worth of days, not the total for all remaining views.
        // For example, activities worth 2 days plus a video award of 1 day give 3.
        videoEvent?.let {
            if (it.awardedStatus == 1 && it.weeklyBoosterEnable == 1 && it.awardedCount < it.awardMaxCount) {
                totalPaidTime += it.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
            }
        }

        if (totalPaidTime > 0) {
            // This must run before the overrides below. It sets the containers, the remaining days
            // and a forum click listener, and the following lines then replace the bottom text's
            // style, text and listener.
            showRemainPaidReward()
            binding.bottomText.typeface = Typeface.DEFAULT_BOLD
            binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            binding.bottomText.setBackgroundResource(R.drawable.bg_angle135_gradient_corner8_bottom_right_left_color_af61fe_7344fa)
            val freeTimeHint = ResourceUtils.getString(R.string.tap_booster_free_time_available, totalPaidTime)
            binding.bottomText.text = freeTimeHint
            binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())

            binding.root.setOnClickListener {
                if (!ClickUtils.isRapidClick()) {
                    BoosterRouter.route(context, BoosterUri().apply {
                        appendPath("/activity/weekly")
                        rebuild()
                    }.getUriString())
                }
            }
            return true
        }
        return false
    }

    /**
     * Tries the states in priority order and stops at the first one that renders. Each show method
     * returns false before touching any view, so a rejected state leaves no partial UI behind.
     */
    private fun showAnyReward(): Boolean {
        if (showNewcomerReward()) return true
        if (showFreeTimeReward()) return true
        if (showPlayGameReward()) return true
        if (showWatchAdReward()) return true
        return false
    }

    /**
     * Selects activities whose first award has status AwardDrawStatusCant and sums their
     * first-award days. For example, two such awards of 1 and 2 days give 3 in the play-game hint.
     */
    private fun showPlayGameReward(): Boolean {
        val activities =
            activityList?.filter { it.awardList.firstOrNull()?.status == AwardDrawStatus.AwardDrawStatusCant.ordinal }
        if (activities.isNullOrEmpty()) {
            return false
        }
        val totalPaidTime =
            activities.sumBy { (it.awardList.firstOrNull() ?: return@sumBy 0).sumAwardByType(AwardType.PaidMobileTimeSecond).toDays() }

        showRemainPaidReward()
        binding.bottomText.typeface = Typeface.DEFAULT_BOLD
        binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
        binding.bottomText.setBackgroundResource(R.drawable.bg_angle135_gradient_corner8_bottom_right_left_color_af61fe_7344fa)
        val freeTimeHint = ResourceUtils.getString(R.string.tap_booster_play_game_get_reward, totalPaidTime)
        binding.bottomText.text = freeTimeHint
        binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())

        binding.root.setOnClickListener {
            if (!ClickUtils.isRapidClick()) {
                BoosterRouter.route(context, BoosterUri().apply {
                    appendPath("/activity/weekly")
                    rebuild()
                }.getUriString())
            }
        }

        return true
    }

    /**
     * Needs an enabled event with views left to watch; awardedStatus is not checked here. For
     * example, a maximum of 3 with 1 already awarded and 2 days per award gives remainCount 2 and
     * a total of 4 days.
     */
    private fun showWatchAdReward(): Boolean {
        val event = videoEvent
        if (event == null || event.weeklyBoosterEnable != 1 || event.awardedCount >= event.awardMaxCount) {
            return false
        }
        showRemainPaidReward()

        val remainCount = event.awardMaxCount - event.awardedCount
        val totalPaidTime = (event.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()) * remainCount
        binding.bottomText.typeface = Typeface.DEFAULT_BOLD
        binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
        binding.bottomText.setBackgroundResource(R.drawable.bg_angle135_gradient_corner8_bottom_right_left_color_af61fe_7344fa)
        val freeTimeHint = ResourceUtils.getString(R.string.tap_booster_watch_ad_go_get_it, totalPaidTime)
        binding.bottomText.text = freeTimeHint
        binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())

        binding.root.setOnClickListener {
            if (!ClickUtils.isRapidClick()) {
                BoosterRouter.route(context, BoosterUri().apply {
                    appendPath("/activity/weekly")
                    rebuild()
                }.getUriString())
            }
        }
        return true
    }

    /**
     * Maps one decimal digit to its image. Any value outside 0 to 9 gets the nine image.
     */
    private fun getNumberDrawable(num: Int): Int {
        return when (num) {
            0 -> R.drawable.ic_number_zero
            1 -> R.drawable.ic_number_one
            2 -> R.drawable.ic_number_two
            3 -> R.drawable.ic_number_three
            4 -> R.drawable.ic_number_four
            5 -> R.drawable.ic_number_five
            6 -> R.drawable.ic_number_six
            7 -> R.drawable.ic_number_seven
            8 -> R.drawable.ic_number_eight
            9 -> R.drawable.ic_number_nine
            else -> R.drawable.ic_number_nine
        }
    }

    /**
     * Values above 99 show as "99" followed by "+". For example, 150 displays as "99+". Smaller
     * values show the number with the time unit.
     */
    private fun setRemainDays(days: Int) {
        when {
            days > 99 -> {
                binding.boostDay.text = "99"
                binding.boostDayUnit.text = "+"
            }
            days > 9 -> {
                binding.boostDay.text = "$days"
                binding.boostDayUnit.text = ResourceUtils.getString(R.string.tap_booster_time_unit)
            }
            else -> {
                binding.boostDay.text = "$days"
                binding.boostDayUnit.text = ResourceUtils.getString(R.string.tap_booster_time_unit)
            }
        }
    }

    /**
     * Clamps the value to 99 and splits it into a tens digit and a units digit. For example, 37
     * gives 3 and 7, while 5 gives 0 and 5 with the tens image hidden.
     */
    private fun setWaitDays(days: Int) {
        val daysVal = if (days > 99) {
            99
        } else {
            days
        }
        val tens = daysVal / 10
        val digits = daysVal % 10
        if (tens > 0) {
            binding.eeIdRewardInfoWaitDayTens.visible()
        } else {
            binding.eeIdRewardInfoWaitDayTens.gone()
        }
        // The tens image is set even when it is hidden, so it is already correct if a later value
        // makes it visible.
        binding.eeIdRewardInfoWaitDayTens.setImageResource(getNumberDrawable(tens))
        binding.waitDayDigits.setImageResource(getNumberDrawable(digits))
    }

    /**
     * Public entry point for re-rendering. The default argument reads the current card value at
     * call time. When no login service exists or its token is valid, the card type picks the
     * state; otherwise the login prompt is shown.
     */
    fun refreshRewardState(cardInfo: VipCard? = userDataServer.observeCardType().value) {
        val loginInfo = UserRouter.getLoginService()
        if (loginInfo == null || loginInfo.isTokenValid()) {
            when (detectCardType(cardInfo)) {
                CardType.MOBILE_VIP -> {
                    val remainDays = getRemainingDays(cardInfo)
                    // Newcomer rewards take priority even for mobile VIP users, whatever days they
                    // have left.
                    if (showNewcomerReward()) {
                        return
                    }
                    // For example, with 2 days left the whole reward chain is tried, and with 5
                    // days the remaining paid days are shown directly. Inside showAnyReward,
                    // showNewcomerReward runs again but fails again, since it just returned false.
                    if (remainDays < 3) {
                        if (showAnyReward()) return
                    }
                    showRemainPaidReward()
                }
                else -> {
                    // Task-progress rewards are only tried after every reward in showAnyReward has
                    // declined.
                    if (showAnyReward() || showTaskProgressReward()) {
                        return
                    }
                    showNoRewardState()
                }
            }
        } else {
            showLoginPrompt()
        }
    }

    /**
     * Sums rewardDays over quests with status AwardDrawStatusNot. It calls showNoRewardState first
     * for the containers and day count, then replaces that method's bottom text, styling and
     * about-page listener with the weekly-activity route.
     */
    private fun showTaskProgressReward(): Boolean {
        var totalPaidTime: Int
        val list = rewardData?.quests?.filter {
            it.status == AwardDrawStatus.AwardDrawStatusNot
        }
        if (!list.isNullOrEmpty()) {
            showNoRewardState()
            binding.bottomText.typeface = Typeface.DEFAULT_BOLD
            binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            binding.bottomText.setBackgroundResource(R.drawable.bg_angle135_gradient_corner8_bottom_right_left_color_1bafde_3583f8)
            totalPaidTime = list.sumBy { it.rewardDays }
            val freeTimeHint = ResourceUtils.getString(R.string.tap_booster_free_time_available, totalPaidTime)
            binding.bottomText.text = freeTimeHint
            binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())
            binding.root.setOnClickListener {
                if (!ClickUtils.isRapidClick()) {
                    BoosterRouter.route(context, BoosterUri().apply {
                        appendPath("/activity/weekly")
                        rebuild()
                    }.getUriString())
                }
            }
            return true
        }
        return false
    }

    /**
     * Uses the blue no-reward styling and shows the days left on the NORMAL_VIP card. The bottom
     * text comes from the first quest that cannot be claimed yet.
     */
    private fun showNoRewardState() {
        binding.eeIdRewardInfoExistRewardContainer.gone()
        binding.eeIdRewardInfoNoRewardContainer.visible()
        binding.eeIdRewardInfoWaitLoginContainer.gone()
        binding.boostDay.setTextColor(ColorUtils.getColor(R.color.GB_Explorer_Blue))
        binding.boostDayUnit.setTextColor(ColorUtils.getColor(R.color.GB_Explorer_Blue))
        binding.noRewardTitle.text = ResourceUtils.getString(R.string.tap_booster_remain_reward)
        binding.noRewardTitle.setTextColor(ColorUtils.getColor(R.color.GB_Explorer_Blue))
        binding.bottomText.typeface = Typeface.DEFAULT
        binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_08))
        binding.bottomText.setBackgroundResource(R.drawable.bg_corner8_bottom_right_left_color_gb_popup)
        binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(12f).toFloat())

        // A null card shows 0 days.
        setRemainDays(userDataServer.observeCardType().value?.let {
            getRemainingDays(it, CardType.NORMAL_VIP)
        } ?: 0)

        binding.root.setOnClickListener {
            if (!ClickUtils.isRapidClick()) {
                BoosterRouter.route(context, BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter(
                        "url",
                        UrlConfig.aboutUrl
                    )
                    rebuild()
                }.getUriString())
            }
        }
        // Only the first quest with status AwardDrawStatusCant is used, and its remainDays fills
        // the hint. When there is no such quest, the no-task tip is shown instead.
        val day = rewardData?.quests?.firstOrNull { it.status == AwardDrawStatus.AwardDrawStatusCant }
        if (day != null) {
            binding.bottomText.text = ResourceUtils.getString(R.string.tap_booster_reward_boost_need_day, day.remainDays.toString())
        } else {
            binding.bottomText.text = ResourceUtils.getString(R.string.tap_booster_no_task_tips)
        }
    }

    /**
     * Hides both reward containers. The bottom text comes from the global config when it is
     * present, otherwise from the bundled string.
     */
    private fun showLoginPrompt() {
        binding.eeIdRewardInfoExistRewardContainer.gone()
        binding.eeIdRewardInfoNoRewardContainer.gone()
        binding.eeIdRewardInfoWaitLoginContainer.visible()
        binding.bottomText.typeface = Typeface.DEFAULT_BOLD
        binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
        binding.bottomText.setBackgroundResource(R.drawable.bg_corner8_bottom_right_left_color_darkgreen)
        binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(12f).toFloat())
        binding.bottomText.text =
            AppStateStore.globalConfig.value?.commonConfig?.registerRewardTips ?: ResourceUtils.getString(R.string.tap_booster_login_to_get_reward)
        binding.root.setOnClickListener {
            if (!ClickUtils.isRapidClick()) {
                // The callback is empty, so a tap here only starts the permission check.
                AppDeviceHelper.triggerPermissionCheck(context) {}
            }
        }
    }

    /**
     * Shared base for the paid states, with purple styling and the days left on the MOBILE_VIP
     * card. Callers that need a different bottom text or click target have to override them after
     * calling it.
     */
    private fun showRemainPaidReward() {
        binding.eeIdRewardInfoExistRewardContainer.gone()
        binding.eeIdRewardInfoNoRewardContainer.visible()
        binding.eeIdRewardInfoWaitLoginContainer.gone()
        binding.noRewardTitle.text = ResourceUtils.getString(R.string.tap_booster_remain_paid_reward)
        binding.noRewardTitle.setTextColor(ColorUtils.getColor(R.color.GB_VIP_Purple))
        binding.boostDay.setTextColor(ColorUtils.getColor(R.color.GB_VIP_Purple))
        binding.boostDayUnit.setTextColor(ColorUtils.getColor(R.color.GB_VIP_Purple))
        binding.bottomText.typeface = Typeface.DEFAULT
        binding.bottomText.setTextColor(ColorUtils.getColor(R.color.GB_Gray_08))
        binding.bottomText.setText(R.string.tap_booster_boost_btn_more)
        binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(12f).toFloat())
        binding.bottomText.setBackgroundResource(R.drawable.bg_corner8_bottom_right_left_color_gb_popup)
        binding.root.setOnClickListener {
            if (!ClickUtils.isRapidClick()) {
                BoosterRouter.route(context, BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter(
                        "url",
                        UrlConfig.forumUrl
                    )
                    rebuild()
                }.getUriString())
            }
        }
        // A null card shows 0 days, and setRemainDays caps large values at "99+".
        setRemainDays(userDataServer.observeCardType().value?.let {
            getRemainingDays(it, CardType.MOBILE_VIP)
        } ?: 0)
    }

}
