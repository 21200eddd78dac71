/*
 * Shows a weekly boost reward card in one of three states: a login prompt when signed out, a
 * no-reward message, or a claim prompt with the claimable day count. On construction it draws once
 * from an empty quest list. It then observes a cached quest-list result and the VIP state through
 * the hosting lifecycle owner. Each quest-list result replaces the stored list and redraws the
 * card, while VIP changes only update the boost-time label. The whole card is the click target,
 * routed either to a login check or to the weekly activity page.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import api.ApiResult
import api.onFailure
import api.onSuccess
import boost.BoostFeatureHelper
import boost.BoostFeatureType
import com.blankj.utilcode.util.c0_2
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardCategory
import com.zenlelix.rocket.commonlibrary.componentcall.UserComponentApi
import com.zenlelix.rocket.commonlibrary.protocol.user.IUserDataServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.utils.AppUtils
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.LayoutRewardInfoBinding
import com.zenlelix.rocket.extra.event.share.ExtraEventService
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import org.kodein.di.instance
import app.boost.model.WeeklyBoostQuestListVo
import throttle.RapidClickGuard
import views.hide
import views.show

class RewardInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding : LayoutRewardInfoBinding
    /**
     * Resolved lazily from the application's dependency container on first access, which happens
     * inside init.
     */
    private val userDataServer : IUserDataServer by BaseApplication.instance.di.instance<IUserDataServer>()

    /**
     * Last successful quest list; null before the first result and after any failure, and read by
     * refreshRewardInfo.
     */
    private var questList : WeeklyBoostQuestListVo? = null

    private var rewardObserver = Observer<ApiResult<WeeklyBoostQuestListVo>> { result ->
        handleRewardResult(result)
    }

    init {
        binding = LayoutRewardInfoBinding.inflate(LayoutInflater.from(context), this, true)
        // Skipped in layout previews, where no data sources or lifecycle are available.
        if (!isInEditMode) {
            refreshRewardInfo()
            // The context must be a LifecycleOwner, such as an activity, or these casts throw;
            // both observers are tied to that owner's lifecycle.
            ExtraEventService.instance.getCacheState().observe(context as LifecycleOwner, rewardObserver)
            userDataServer.observeVipState().observe(context as LifecycleOwner) {
                updateBoostTime(it)
            }
        }
    }

    /**
     * Caps the display at "99" with a "+" unit, so 150 days shows "99+", while 30 shows "30" with
     * the localized unit string.
     */
    private fun updateBoostTime(boostType: BoostFeatureType?) {
        val day = BoostFeatureHelper.getBoostTime(boostType)
        if (day > 99) {
            binding.eeIdRewardInfoBoostTimeValue.text = "99"
            binding.eeIdRewardInfoBoostTimeUnit.text = "+"
        } else {
            binding.eeIdRewardInfoBoostTimeValue.text = "$day"
            binding.eeIdRewardInfoBoostTimeUnit.text = ResourceHelper.getString(R.string.tap_booster_time_unit)
        }
    }

    /**
     * A failure clears the list, so the card falls back to the no-reward state rather than keeping
     * stale quests.
     */
    private fun handleRewardResult(rewardRes: ApiResult<WeeklyBoostQuestListVo>) {
        rewardRes.onSuccess {
            questList = it
            refreshRewardInfo()
        }
        rewardRes.onFailure { _, _ ->
            questList = null
            refreshRewardInfo()
        }
    }

    private fun refreshRewardInfo() {
        // Only an explicit false counts as signed out; a null user manager compares as not false
        // and takes the signed-in branch.
        if (UserComponentApi.getUserManager()?.isSignedIn() == false) {
            binding.eeIdRewardInfoExistRewardContainer.hide()
            binding.eeIdRewardInfoNoRewardContainer.hide()

            binding.eeIdRewardInfoWaitLoginContainer.show()
            binding.eeIdRewardInfoActionButton.setBackgroundResource(R.drawable.bg_corner8_bottom_right_left_color_drakgreen)
            binding.eeIdRewardInfoActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, c0_2.b(12f).toFloat())
            binding.eeIdRewardInfoActionButton.text = ResourceHelper.getString(R.string.tap_booster_login_to_get_reward)
            // The root listener is reassigned on every refresh, so the branch drawn last decides
            // what a click does.
            binding.root.setOnClickListener {

                // Drops repeated taps that the guard reports as too rapid.
                if (RapidClickGuard.isRapidClick()) {
                    return@setOnClickListener
                }
                AppUtils.triggerEventCheck(context) { }
            }
        } else {
            binding.root.setOnClickListener {

                if (RapidClickGuard.isRapidClick()) {
                    return@setOnClickListener
                }
                val weeklyUri = BoosterUri().path("/activity/weekly").build()
                BoosterUriRouter.handleBoosterUri(context, weeklyUri.toUri())
            }
            // This local shadows the field and keeps only quests whose status is
            // AwardDrawStatusNot; a null field or null quests gives null here.
            val questList = questList?.quests?.filter {
                it.status == AwardCategory.AwardDrawStatusNot
            }
            if (questList.isNullOrEmpty()) {
                binding.eeIdRewardInfoExistRewardContainer.hide()
                binding.eeIdRewardInfoNoRewardContainer.show()

                binding.eeIdRewardInfoWaitLoginContainer.hide()
                binding.eeIdRewardInfoActionButton.setBackgroundResource(R.drawable.bg_corner8_bottom_right_left_color_drakgreen)
                binding.eeIdRewardInfoActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, c0_2.b(12f).toFloat())
                // Reads the field through this, not the filtered local, to find the first quest
                // with status AwardDrawStatusCant; its totalDays is put into the prompt text.
                val cantQuest = this.questList?.quests?.firstOrNull {
                    it.status == AwardCategory.AwardDrawStatusCant
                }
                if (null != cantQuest) {
                    binding.eeIdRewardInfoActionButton.text = ResourceHelper.getString(R.string.tap_booster_reward_boost_need_day, cantQuest.totalDays.toString())
                } else {
                    binding.eeIdRewardInfoActionButton.text = ResourceHelper.getString(R.string.tap_booster_no_task_tips)
                }
            } else {
                binding.eeIdRewardInfoExistRewardContainer.show()
                binding.eeIdRewardInfoNoRewardContainer.hide()

                binding.eeIdRewardInfoWaitLoginContainer.hide()
                binding.eeIdRewardInfoActionButton.setBackgroundResource(R.drawable.bg_angle135_gradient_corner8_bottom_right_left_color_25487d_029eab)
                binding.eeIdRewardInfoActionButton.text = ResourceHelper.getString(R.string.tap_booster_go_get_it)
                binding.eeIdRewardInfoActionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, c0_2.b(16f).toFloat())
                // 计算总共有多少天可领取
                var totalDay = 0
                // Sums remainDays over the filtered quests, so two quests with 2 and 3 remaining
                // days give totalDay 5 and the ic_number_five image.
                questList.forEach {
                    totalDay += it.remainDays
                }
                // Sums 1 through 9 pick the matching digit image; any other sum, including 0 or
                // 12, takes the else branch and shows the nine image.
                when(totalDay) {
                    1 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_one)
                    2 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_two)
                    3 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_three)
                    4 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_four)
                    5 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_five)
                    6 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_six)
                    7 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_seven)
                    8 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_eight)
                    9 -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_nine)
                    else -> binding.eeIdRewardInfoRewardDays.setImageResource(R.drawable.ic_number_nine)
                }
            }
        }
    }
}
