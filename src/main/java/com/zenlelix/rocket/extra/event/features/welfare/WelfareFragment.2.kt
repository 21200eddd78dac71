/*
 * Renders a rewards screen: a top banner, an event list and a row of entries come from the view
 * model's welfare info, and a reward card sits below them. The welfare observer turns each
 * Resource into one of four states: loading, error, empty or content. The reward card is rebuilt
 * by refreshRewards whenever award data or the activity list emits. It shows the newcomer activity
 * card when there are unclaimed freshman activities, and the weekly quest card otherwise.
 * onCreateView must run before bindObservers, because every view is reached through the lateinit
 * binding. onResume and onFragmentShown reload both data sets only when the view model's
 * lastRefreshTime is more than ten minutes old.
 */
package com.zenlelix.rocket.extra.event.features.welfare

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.inflateLayout
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardList
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareInfo
import com.zenlelix.rocket.commonlibrary.bean.ext.sumAwardByType
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getFreshmanUnclaimedActivities
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.databinding.FragmentWelfareBinding
import com.zenlelix.rocket.extra.event.features.welfare.adapter.EventListAdapter
import com.zenlelix.rocket.extra.event.features.welfare.adapter.TaskListAdapter
import com.zenlelix.rocket.extra.event.features.welfare.bean.WelfareEventBean
import org.kodein.di.instance

class WelfareFragment : CommonBaseFragment() {

    /**
     * Scoped to this fragment through viewModels, so its LiveData and lastRefreshTime outlive view
     * recreation while the fragment lives.
     */
    private val viewModel by viewModels<WelfareViewModel>()
    /**
     * Resolved from the application's Kodein container; supplies the activity list observed below
     * and the freshman unclaimed activities read by refreshRewards.
     */
    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWelfareBinding

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; this is
     * called from onFragmentVisible, not from onCreateView.
     */
    private fun bindObservers() {
        // Retry from the error view reloads both award data and welfare info, the same pair that
        // the ten-minute refresh reloads.
        binding.fragmentWelfareError.setErrorTextClick {
            viewModel.refreshAwardData()
            viewModel.loadWelfareInfo()
        }
        viewModel.welfareInfoLiveData.observe(viewLifecycleOwner) { state ->
            if (state is Resource.Loading && state.data == null) {
                binding.fragmentWelfareLoading.show()
                binding.fragmentWelfareError.hide()
                binding.fragmentWelfareEmpty.hide()
                binding.fragmentWelfareContainer.hide()
                return@observe
            }

            binding.fragmentWelfareLoading.hide()
            // Reached after loading has finished without data, for example an Error, which shows
            // the error view instead of an empty page.
            if (state.data == null) {
                binding.fragmentWelfareError.show()
                binding.fragmentWelfareEmpty.hide()
                binding.fragmentWelfareContainer.hide()
                return@observe
            }
            // Data is non-null here; the empty view is used only when tops, events and middles are
            // all empty.
            if (isInfoEmpty(state.data)) {
                binding.fragmentWelfareError.hide()
                binding.fragmentWelfareEmpty.show()
                binding.fragmentWelfareContainer.hide()
                return@observe
            }
            binding.fragmentWelfareError.hide()
            binding.fragmentWelfareEmpty.hide()
            binding.fragmentWelfareContainer.show()

            state.data?.let { info ->
                val top = info.tops.firstOrNull()
                if (top != null) {
                    binding.gdIdFragmentEventTopBannerIv.loadUrl(top.image, R.drawable.gb_ic_banner_default, R.drawable.gb_ic_banner_default)
                    binding.gdIdFragmentEventTopBannerIv.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) return@setOnClickListener
                        // A blank uri leaves the banner tappable but it opens nothing.
                        if (top.uri.isNotBlank()) {
                            BoosterRouter.openUrl(requireContext(), top.uri)
                        }
                    }
                    // An impression is logged on every emission that has a top banner, with
                    // getName() as its path.
                    AnalyticsEventBuilder().apply {
                        setPath(getName())
                        setAction("OtherView")
                        setType("Banner")
                        setIdentify(top.id)
                        putParam("address", top.uri)
                    }.logImpression()
                } else {
                    // Without a top item, the banner falls back to the default drawable and stops
                    // taking clicks.
                    binding.gdIdFragmentEventTopBannerIv.setImageResource(R.drawable.gb_ic_banner_default)
                    binding.gdIdFragmentEventTopBannerIv.isClickable = false
                }

                if (info.events.isEmpty()) {
                    binding.gdIdFragmentEventList.hide()
                    binding.gdIdFragmentEventListTitle.hide()
                } else {
                    binding.gdIdFragmentEventList.show()
                    binding.gdIdFragmentEventListTitle.show()
                    // Each event is copied into a WelfareEventBean, with its image URL wrapped in
                    // Image, keeping title, start, end and uri in that order.
                    val list = arrayListOf<WelfareEventBean>().apply {
                        info.events.forEach {
                            add(WelfareEventBean(Image(it.image),it.title,it.startTime,it.endTime,it.uri))
                        }
                    }

                    // A new adapter is built for each emission and gets info.serverTime along with
                    // the list.
                    binding.gdIdFragmentEventList.adapter = EventListAdapter(list, info.serverTime)
                }
                if (info.middles.isEmpty()) {
                    binding.gdIdFragmentEventEntryListContainer.hide()
                    binding.gdIdFragmentEventRewardListGuideView.hide()
                }else {
                    binding.gdIdFragmentEventEntryListContainer.show()
                    binding.gdIdFragmentEventRewardListGuideView.show()
                    // Measured after layout: scroll horizontally only when the entries don't fit in one row
                    view?.post {
                        val recyclerView = binding.entryList
                        val realWidth = recyclerView.measuredWidth - recyclerView.paddingStart - recyclerView.paddingEnd
                        // Each entry is budgeted SizeUtils.dp2px(111f). With 4 entries the row needs 4 times
                        // that, which is compared with the width inside the padding.
                        val measureWidth = info.middles.count() * SizeUtils.dp2px(111f)
                        // For example, with an inner width of 1000 px and 333 px per entry, 3
                        // entries need 999 px and use a 3-column grid, while 4 entries need 1332
                        // px and switch to a horizontal list.
                        val isHorizontal = measureWidth > realWidth
                        if (isHorizontal) {
                            binding.entryList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        } else {
                            binding.entryList.layoutManager = GridLayoutManager(requireContext(), info.middles.count(), GridLayoutManager.VERTICAL, false)
                        }
                        // The second argument tells the adapter which layout was chosen: 0 for the
                        // horizontal list and 1 for the grid.
                        binding.entryList.adapter = TaskListAdapter(info.middles, if (isHorizontal) 0 else 1)
                    }
                }
            }
        }
        // The emitted value is not used directly; refreshRewards reads awardLiveData.value itself
        // and may prefer the newcomer card.
        viewModel.awardLiveData.observe(viewLifecycleOwner) {
            refreshRewards()
        }
        // Loading states are ignored. A Success shows a dialog only for the first award in the
        // list, and nothing happens when the list is empty.
        viewModel.drawAwardLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Error) {
                ToastUtils2.showShortRes(R.string.tap_booster_get_reward_failed_msg_default)
            } else if (resource is Resource.Success) {
                resource.data.list.firstOrNull()?.let {
                    showRewardDialog(it)
                }
            }
        }
        // A change in the activity list can switch the card between newcomer and weekly quest
        // mode.
        activityRouter.getActivityList().observe(viewLifecycleOwner) {
            refreshRewards()
        }
    }

    /**
     * A null info counts as empty.
     */
    private fun isInfoEmpty(info: WelfareInfo?): Boolean {
        if (info == null) {
            return true
        }

        return info.events.isEmpty() && info.middles.isEmpty() && info.tops.isEmpty()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        bindObservers()
    }

    /**
     * Does nothing when the award has no name. It uses the fragment's context or, failing that,
     * the top activity, and shows a non-cancelable custom dialog when that context is an Activity.
     */
    private fun showRewardDialog(result: AwardList) {
        if (result.name.isNullOrEmpty()) return
        val activity = context ?: findTopActivity()
        when (activity) {
            is Activity -> {
                val inflater = activity.inflateLayout(R.layout.dialog_receive_reward_success)
                val typeTv = inflater.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv)
                val contentTv = inflater.findViewById<TextView>(R.id.gm_id_receive_reward_content_tv)
                val closeTv = inflater.findViewById<View>(R.id.gm_id_receive_dialog_close_tv)
                typeTv.text = result.name
                // tipDrawn wins when present; otherwise the success text is formatted with the
                // award name.
                val reward = result.tipDrawn ?: activity.getString(R.string.user_redeem_exchange_success_content,result.name?: "")
                contentTv.text = reward
                // Because the dialog is not cancelable, the close view is the only way out; the
                // safe call covers a null dialog.
                val dialog = DialogFactory.showCustomDialog(activity, inflater, cancelable = false)
                closeTv?.setOnClickListener { dialog?.dismiss() }
            }
            else -> {
                // When no Activity is available, a toast shows tipDrawn, or an empty text when
                // tipDrawn is null.
                ToastUtils2.showLongText(result.tipDrawn ?: "")
            }
        }
    }

    /**
     * The newcomer card has priority; the weekly quest card is bound only when bindActivityRewards
     * returns false.
     */
    private fun refreshRewards() {
        val activityData = activityRouter.getFreshmanUnclaimedActivities()
        if (!bindActivityRewards(activityData)) {
            bindRewardSection(viewModel.awardLiveData.value?.data)
        }
    }

    /**
     * Hides the card when no weekly quest data has arrived yet.
     */
    private fun bindRewardSection(taskData: WeeklyBoostQuestListVo?) {
        if (taskData == null) {
            binding.gdIdFragmentEventRewardContainer.hide()
            return
        }
        binding.gdIdFragmentEventRewardContainer.show()

        // Tapping "get" requests the first weekly quest award, and the outcome arrives through
        // drawAwardLiveData.
        binding.gdIdFragmentEventRewardGet.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            viewModel.getFirstWeeklyQuestAward()
        }
        // Text, icon and blue colours are reset first, because bindActivityRewards may have left
        // the newcomer icon and yellow colours on the same views.
        binding.taskDesc.text = getString(R.string.tap_booster_watch_other_paid_time_task)
        binding.rewardIcon.setImageResource(R.drawable.ic_gb_boost_blue)
        binding.gdIdFragmentEventRewardGet.setTextColor(ColorUtils.getColor(R.color.GB_Primary_TapBlue))
        binding.gdIdFragmentEventRewardGetIv.setColorFilter(ColorUtils.getColor(R.color.GB_Primary_TapBlue))
        // Branches are checked in order. If any quest is claimable, that state wins, so statuses
        // [Not, Cant] show the claim state; only when nothing is claimable or pending does the
        // else branch run, and that includes an empty quest list.
        when {
            taskData.quests.any { it.status == AwardDrawStatus.AwardDrawStatusNot } -> {
                //有可以领取的奖励
                binding.taskName.text = getString(R.string.tap_booster_weekly_boost_mission_completed)
                binding.gdIdFragmentEventRewardGet.show()
                binding.gdIdFragmentEventRewardGetIv.clearColorFilter()
                binding.gdIdFragmentEventRewardGetIv.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener
                    viewModel.getFirstWeeklyQuestAward()
                }
                binding.gdIdFragmentEventRewardContainer.isClickable = false
            }
            taskData.quests.any { it.status == AwardDrawStatus.AwardDrawStatusCant } -> {
                //未满足领取条件
                val min = taskData.quests.filter { it.status == AwardDrawStatus.AwardDrawStatusCant }
                    .minByOrNull { it.remainDays }!!
                // The !! cannot fail, because this branch runs only when at least one Cant quest
                // exists; with remainDays 3 and 5 the text shows 3.
                binding.taskName.text = getString(R.string.tap_booster_welfare_page_reward_boost_need_day, min.remainDays)
                binding.gdIdFragmentEventRewardGet.hide()
                binding.gdIdFragmentEventRewardGetIv.setColorFilter(ColorUtils.getColor(R.color.GB_Gray_06))
                binding.gdIdFragmentEventRewardGetIv.isClickable = false
                binding.gdIdFragmentEventRewardContainer.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener
                    val uriBuilder = BoosterUri()
                    // The card opens the weekly activity page; the else branch and the newcomer
                    // card build the same uri.
                    uriBuilder.appendPath("/activity/weekly")
                    uriBuilder.rebuild()
                    BoosterRouter.openUrl(requireContext(), uriBuilder.getUriString())
                }
            }
            else -> {
                //都已经领取
                val max = taskData.quests.maxByOrNull { it.totalDays }
                // With an empty quest list maxByOrNull returns null, so the text is formatted with
                // 0 days.
                binding.taskName.text = ResourceUtils.getString(R.string.tap_booster_welfare_page_all_weely_quest_reward_received, max?.totalDays ?: 0)
                binding.gdIdFragmentEventRewardGet.hide()
                binding.gdIdFragmentEventRewardGetIv.setColorFilter(ColorUtils.getColor(R.color.GB_Gray_06))
                binding.gdIdFragmentEventRewardGetIv.isClickable = false
                binding.gdIdFragmentEventRewardContainer.setOnClickListener {
                    if (ClickThrottle.isRapidClick()) return@setOnClickListener
                    val uriBuilder = BoosterUri()
                    uriBuilder.appendPath("/activity/weekly")
                    uriBuilder.rebuild()
                    BoosterRouter.openUrl(requireContext(), uriBuilder.getUriString())
                }
            }
        }
    }

    /*
    Shows the newcomer task card; returns false when there is no activity to show.
     */
    private fun bindActivityRewards(tasks: List<ActivityData>?): Boolean {
        binding.gdIdFragmentEventRewardContainer.hide()
        if (tasks.isNullOrEmpty()) return false
        binding.apply {
            // In newcomer mode only the whole card is tappable; the "get" text and its icon are
            // not.
            gdIdFragmentEventRewardGet.isClickable = false
            gdIdFragmentEventRewardGetIv.isClickable = false
            // Adds the toDays() value of each activity's first award for the PaidMobileTimeSecond
            // type, and activities without awards add 0; for example, 2 and 5 give 7 for the
            // description text.
            val timeSeconds = tasks.sumOf { activity ->
                activity.awardList.firstOrNull().let {
                    if (it == null) 0 else it.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
                }
            }
            binding.gdIdFragmentEventRewardContainer.show()
            rewardIcon.setImageResource(R.drawable.ic_gb_welcome_round)
            taskName.text = getString(R.string.tap_booster_newcomer_task)
            taskDesc.text = ResourceUtils.getString(R.string.tap_booster_newcomer_task_desc, timeSeconds)
            gdIdFragmentEventRewardContainer.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                val uriBuilder = BoosterUri()
                uriBuilder.appendPath("/activity/weekly")
                uriBuilder.rebuild()
                BoosterRouter.openUrl(requireContext(), uriBuilder.getUriString())
            }

            var isTaskHasReward = false
            val firstAwardList = tasks.firstOrNull()
            // Only the first activity's first award is checked, and its status is compared with
            // the ordinal of AwardDrawStatusNot rather than with the enum itself.
            if (firstAwardList != null && firstAwardList.awardList.firstOrNull()?.status == AwardDrawStatus.AwardDrawStatusNot.ordinal) {
                isTaskHasReward = true
            }
            // When claimable, "get" shows in yellow; otherwise it is hidden and the arrow turns
            // gray.
            if (isTaskHasReward) {
                gdIdFragmentEventRewardGet.show()
                gdIdFragmentEventRewardGet.setTextColor(ColorUtils.getColor(R.color.GB_Yellow))
                gdIdFragmentEventRewardGetIv.setColorFilter(ColorUtils.getColor(R.color.GB_Yellow))
            } else {
                gdIdFragmentEventRewardGet.hide()
                gdIdFragmentEventRewardGet.setTextColor(ColorUtils.getColor(R.color.GB_Primary_TapBlue))
                gdIdFragmentEventRewardGetIv.setColorFilter(ColorUtils.getColor(R.color.GB_Gray_06))
            }
            // Returns true so that refreshRewards skips the weekly quest card.
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToParent leaves attaching the returned root to the fragment
        // manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welfare, container, false)
        return binding.root
    }

    /**
     * Also used as the analytics path for the banner impression.
     */
    override fun getName(): String = "/Discovery/rewards"

    override fun onResume() {
        super.onResume()
        // Reload when the data is older than ten minutes
        if (System.currentTimeMillis() - viewModel.lastRefreshTime > 600000L) {
            viewModel.refreshAwardData()
            viewModel.loadWelfareInfo()
        }
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
        // Logs the fragment event on every show, then applies the same ten-minute check as
        // onResume, so both callbacks can trigger a reload.
        if (System.currentTimeMillis() - viewModel.lastRefreshTime > 600000L) {
            viewModel.refreshAwardData()
            viewModel.loadWelfareInfo()
        }
    }

}
