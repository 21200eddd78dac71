/*
 * Row view that shows the step chain of one activity type and an action button for its current
 * step. On construction it inflates its layout and sets the divider visibility. When the context
 * is a LifecycleOwner, it also observes the router's activity list, and each change reruns the
 * award text and then the button. Both updates hide the whole view when the router has no matching
 * data. The button's style and label follow the first award's draw status, and a click opens the
 * activity through the router.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareCondition
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivityData
import com.zenlelix.rocket.commonlibrary.extension.getActivitiesByType
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.LayoutTaskInfoViewBinding
import org.kodein.di.instance

class TaskInfoViewV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    /**
     * 该组件约束的活动类型.
     */
    private val activityType: ActivityType = ActivityType.ActivityTypeTapAD,
    isShowDivider: Boolean = true
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = LayoutTaskInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved through the application's DI container by property delegation.
     */
    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()

    /**
     * Picks the state button or the intro icon in the fallback status branch; it starts as false.
     */
    private var showIntro: Boolean = false

    init {
        binding.eeIdTaskInfoDivider.visibility = if (isShowDivider) View.VISIBLE else View.GONE

        (context as? LifecycleOwner)?.let {
            // Registered only when the context is a LifecycleOwner; otherwise no update ever runs
            // and the view keeps its inflated state.
            activityRouter.getActivityList().observe(it) {
                onActivityDataChanged()
            }
        }
    }

    private fun updateActionButton() {
        // With no current entry for the type, the whole view is hidden and the click listener is
        // left as it was.
        val activityData = activityRouter.findActivityData(activityType)
        if (activityData == null) {
            hide()
            return
        }
        show()
        val award = activityData.awardList.firstOrNull()
        // Statuses are compared as enum ordinals. Not drawn gives the blue receive button, and
        // drawn gives the plain already-got label. Any other status, including a missing award,
        // gets the blue go button, or the intro icon when showIntro is set.
        when (award?.status) {
            AwardDrawStatus.AwardDrawStatusNot.ordinal -> {
                show()
                binding.applyButtonStyle(context, true)
                binding.eeIdTaskInfoStateBtn.show()
                binding.eeIdTaskInfoStateBtn.setText(R.string.tap_booster_receive)
                binding.eeIdTaskInfoIntroIcon.hide()
            }
            AwardDrawStatus.AwardDrawStatusYes.ordinal -> {
                show()
                binding.applyButtonStyle(context, false)
                binding.eeIdTaskInfoStateBtn.show()
                binding.eeIdTaskInfoStateBtn.setText(R.string.extra_weekly_boost_quest_item_already_got)
                binding.eeIdTaskInfoIntroIcon.hide()
            }
            else -> {
                show()
                binding.applyButtonStyle(context, true)
                binding.eeIdTaskInfoStateBtn.visibility = if (!showIntro) View.VISIBLE else View.GONE
                binding.eeIdTaskInfoIntroIcon.visibility = if (showIntro) View.VISIBLE else View.GONE
                binding.eeIdTaskInfoStateBtn.setText(R.string.game_detail_detail_go_tap_go)
            }
        }

        // Set again on every update, so a click uses the latest activityData. Rapid clicks are
        // dropped, a null appId becomes 0, and a context that is not an Activity makes the click
        // do nothing.
        binding.eeIdTaskInfoStateBtn.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            activityRouter.showActivity(
                activityData.appId ?: 0L,
                context as? Activity ?: return@setOnClickListener
            )
        }

    }

    private fun updateAwardInfo() {
        // Needs both the full list for the type and the current entry; if either is missing, the
        // view is hidden.
        val allData = activityRouter.getActivitiesByType(activityType)
        if (allData == null) {
            hide()
            return
        }

        val currentData = activityRouter.findActivityData(activityType)
        if (currentData == null) {
            hide()
            return
        }

        // If the current entry is not in the list, indexOf gives -1, and no step gets a status
        // mark.
        val dataIndex = allData.indexOf(currentData)

        show()

        // Freshman shows the newcomer flag; every other type shows the paid flag.
        when (activityType) {
            ActivityType.ActivityTypeFreshman -> {
                binding.eeIdTaskInfoPaidFlag.hide()
                binding.eeIdTaskInfoNewcomerFlag.show()
            }
            else -> {
                binding.eeIdTaskInfoPaidFlag.show()
                binding.eeIdTaskInfoNewcomerFlag.hide()
            }
        }
        val award = currentData.awardList.firstOrNull()
        // Uses the first condition of the first award that counts app downloads or app opens.
        val conditionInfo = award?.conditionList?.firstOrNull {
            it.type == WelfareCondition.DownloadAPPCount.ordinal
                    || it.type == WelfareCondition.OpenAPPCount.ordinal
        }
        val ratioInfoStr = conditionInfo?.run {
            // A missing target value, or one of 1 or less, gives an empty suffix. For example,
            // value 3 with special count 1 formats the title string with 1 and 3.
            if ((value ?: 0) <= 1) "" else {
                ResourceUtils.getString(
                    R.string.tap_booster_watch_ad_get_one_reward_title,
                    currentData.special?.count ?: 0,
                    value ?: 0
                )
            }
        }

        // With no matching condition, ratioInfoStr is null and the title ends in a single trailing
        // space.
        binding.titleText.text = "${currentData.title} ${ratioInfoStr ?: ""}"
        val awardText = StringBuffer()
        // Builds a chain such as "A ✅ → B 🎁 → C" for dataIndex 1. Each step adds its tipDraw and,
        // up to the current step, ✅ if drawn or 🎁 otherwise, with arrows between steps.
        allData.forEachIndexed { index, activityData ->
            val activityAward = activityData.awardList.firstOrNull()
            awardText.append(activityAward?.tipDraw)
            if (index <= dataIndex) {
                val award = activityData.awardList.firstOrNull()
                if (award?.status == AwardDrawStatus.AwardDrawStatusYes.ordinal) {
                    awardText.append(" ✅")
                } else {
                    awardText.append(" 🎁")
                }
            }
            if (index != allData.size - 1) {
                awardText.append(" → ")
            }
        }
        binding.rewardText.text = awardText
    }

    /**
     * Award text is filled before the button. Either call can hide the view on its own, and
     * updateActionButton shows it again only when a current entry exists.
     */
    private fun onActivityDataChanged() {
        updateAwardInfo()
        updateActionButton()
    }
}
