/*
 * Runs a weekly boost screen that shows the current week's date range, a calendar marking boosted
 * days, a list of quests whose awards can be claimed, a header banner and two activity cards.
 * initData registers observers on the view model's LiveData and only then calls refreshData, so
 * every load result reaches one of the on…Result handlers. Claiming an award goes from the adapter
 * callback to viewModel.receiveAward, and onRewardResult handles the outcome: it shows a dialog,
 * reloads the quests and logs an analytics event. The loading indicator follows the view model's
 * remainingCount value.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.inflateLayout
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardList
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.membership.VipStatusProvider
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.calendar.CalendarHelper
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boostrecord.BoostRecordVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestVo
import com.zenlelix.rocket.extra.event.databinding.ActivityWeeklyBoostQuestBinding
import com.zenlelix.rocket.extra.event.features.boostcalendar.ui.BoostCalendarActivity
import com.zenlelix.rocket.extra.event.features.weeklyboost.viewmodel.WeeklyBoostViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import org.kodein.di.instance

class WeeklyBoostActivity : CommonBaseActivity<ActivityWeeklyBoostQuestBinding>() {

    private val viewModel by viewModels<WeeklyBoostViewModel>()
    /**
     * Observers are held in fields, so each LiveData is given the same instance every time it is
     * observed.
     */
    private val recordsObserver = Observer<Resource<List<BoostRecordVo>>> { onCalendarRecordsResult(it) }
    private lateinit var questAdapter: WeeklyBoostQuestAdapter
    @SuppressLint("NotifyDataSetChanged")
    private val questListObserver = Observer<Resource<WeeklyBoostQuestListVo>> { onQuestListResult(it) }

    /**
     * Gets the quest together with its claim result, so the analytics event can name the quest's
     * activity and award.
     */
    private val rewardResultObserver = Observer<Pair<WeeklyBoostQuestVo, Resource<DrawAwardResp>>> { onRewardResult(it) }
    private val boostCountObserver = Observer<Int> { onBoostCountChanged(it) }

    override fun getName(): String {
        return "/WeeklyBoostActivity"
    }

    override fun getContentViewId(): Int = R.layout.activity_weekly_boost_quest

    override fun getTitleText(): String {
        return getString(R.string.extra_weekly_boost_quest_page_title)
    }

    override fun initData() {
        setRightIconVisibility(View.VISIBLE)
        setRightIcon(R.drawable.ic_gb_calender)

        // Formats the year with four digits and the month and day without zero padding, for both
        // ends of the week range.
        val pattern = SimpleDateFormat("yyyy.M.d", Locale.getDefault())
        viewModel.remainingCount.observe(this, boostCountObserver)

        binding.extraWeeklyBoostQuestRangeTv.text = getString(
            R.string.extra_weekly_boost_quest_range_text,
            pattern.format(viewModel.weekStart.time),
            pattern.format(viewModel.weekEnd.time)
        )

        viewModel.quests.observe(this, questListObserver)

        binding.extraWeeklyBoostCalendarView.apply {
            // 不让点击非今天的的日期
            setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
                // Returning true intercepts the tap, so every day other than the current one is
                // blocked.
                override fun onCalendarIntercept(calendar: Calendar): Boolean = !calendar.isCurrentDay
                override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {}
            })
            setWeekStarWithMon()
        }

        questAdapter = WeeklyBoostQuestAdapter(this, mutableListOf()) {
            // Each claim tap creates and observes a new LiveData, and its results go to
            // onRewardResult.
            viewModel.receiveAward(it).observe(this, rewardResultObserver)
        }

        binding.extraWeeklyBoostQuestList.apply {
            adapter = questAdapter
            isNestedScrollingEnabled = false
        }

        // Retry on the error view reruns all four loads in refreshData, not just the quest list.
        binding.extraWeeklyBoostQuestListErrorView.setErrorTextClick { refreshData() }

        viewModel.records.observe(this, recordsObserver)
        binding.extraWeeklyBoostViewReportBtn.setOnClickListener {
            // Taps that come too quickly are dropped, so repeated taps cannot open the report page
            // more than once.
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            // Builds a booster URI with path "/to" and the topic URL as the "url" query parameter,
            // then opens it through BoosterRouter.
            BoosterRouter.openUrl(this, BoosterUri().apply {
                appendPath("/to")
                appendQueryParameter("url", UrlConfig.topicUrl)
                rebuild()
            }.getUriString())
        }

        // Banner and cards are added to their containers each time this runs, so running initData
        // again would add them twice.
        addHeaderBanner()
        addQuestCards()
        refreshData()
        logActivityEvent(hashMapOf(
            "id_status" to VipStatusProvider.getVipLevelName()
        ))
    }

    /**
     * Opens the full boost calendar from the calendar icon that initData made visible.
     */
    override fun onRightIconClick(v: View) {
        BoostCalendarActivity.start(this)
    }

    private fun onCalendarRecordsResult(result: Resource<List<BoostRecordVo>>) {
        result.onSuccess { data ->
            if (data == null) return@onSuccess
            // Marks only boosted records and passes each one whether its neighbours were boosted.
            // For boosted flags [false, true, true, false], index 1 gets left=false and
            // right=true, and index 2 gets left=true and right=false. An index at either end
            // counts its missing neighbour as not boosted. associateBy keeps the last scheme for a
            // repeated key.
            binding.extraWeeklyBoostCalendarView.setSchemeDate(data.asSequence().mapIndexed { index, record ->
                index to record
            }.filter {
                it.second.boosted
            }.map {
                val left = if (it.first == 0) false else data[it.first - 1].boosted
                val right = if (it.first == data.lastIndex) false else data[it.first + 1].boosted
                CalendarHelper.toSchemeDate(it.second.calendar, left, right)
            }.associateBy { it.toString() })
        }
        result.onError { e, _ ->
            if (e is BoosterApiException) {
                // Only the invalid-time error code shows a toast, and other failures leave the
                // calendar unchanged.
                if (e.result.errno == BriroRexApiError.ACTIVITY_PARAM_TIME_INVALID.value) {
                    ToastUtils2.showShortRes(R.string.tap_booster_system_time_invalid)
                }
            }
        }
    }

    private fun onQuestListResult(result: Resource<WeeklyBoostQuestListVo>) {
        result.onSuccess { data ->
            if (data == null) return@onSuccess
            binding.extraWeeklyBoostQuestLiteGroup.show()
            binding.extraWeeklyBoostQuestListErrorView.hide()
            // Replaces the adapter's list in place and then redraws all rows, because the list
            // object belongs to the adapter.
            questAdapter.quests.run {
                clear()
                addAll(data.quests)
            }
            questAdapter.notifyDataSetChanged()
            binding.extraWeeklyBoostQuestTitleTv.apply {
                // A positive boostDays gives the boosted title with the count in the primary
                // colour, and zero or fewer gives the gray not-boosted title.
                if (data.boostDays > 0) {
                    text = getString(R.string.extra_weekly_boost_quest_title_boosted, data.boostDays)
                    setTextColor(getColorCompat(R.color.GB_Primary_TapBlue))
                } else {
                    text = getString(R.string.extra_weekly_boost_quest_title_not_boosted)
                    setTextColor(getColorCompat(R.color.GB_Gray_04))
                }
            }
        }
        // On failure the quest group is hidden and the error view with its retry is shown.
        result.onError { _, _ ->
            binding.extraWeeklyBoostQuestLiteGroup.hide()
            binding.extraWeeklyBoostQuestListErrorView.show()
        }
    }

    private fun onRewardResult(pair: Pair<WeeklyBoostQuestVo, Resource<DrawAwardResp>>) {
        val (quest, resource) = pair
        // Stays "Cancel" when neither the success handler nor the error handler runs for this
        // emission.
        var resultType = "Cancel"
        resource.onSuccess { resp ->
            resultType = "Success"
            // Only the first award in the response is shown, and a null response or an empty list
            // shows no dialog.
            resp?.list?.firstOrNull()?.let { showRewardDialog(it) }
        }
        resource.onError { _, _ ->
            resultType = "Fail"
        }
        // Quests are reloaded on every outcome, including failure and Cancel, and this happens
        // once for each emission of the claim LiveData.
        viewModel.loadQuests()
        // The event records this screen's path, the quest's activityId as type, its awardId as
        // identify, and the outcome as result_type.
        AnalyticsEventBuilder().run {
            setPath(this@WeeklyBoostActivity.getName())
            setAction("RewardResult")
            setType(quest.activityId.toString())
            setIdentify(quest.awardId.toString())
            putParam("result_type", resultType)
            logResult()
        }
    }

    private fun onBoostCountChanged(remainingCount: Int) {
        // A positive count shows the loading view, and zero or a negative count hides it.
        if (remainingCount > 0) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun addQuestCards() {
        // Resolved lazily from the application's Kodein container when first used inside apply.
        val activityRouter by BaseApplication.instance.di.instance<ActivityRouter>()
        binding.extraWeeklyBoostActivityContainer.apply {
            // Adds the freshman card and then the TapAD card, each full width with wrapped height
            // and in that order.
            addView(activityRouter.createActivityView(
                this@WeeklyBoostActivity,
                ActivityType.ActivityTypeFreshman,
                true
            ), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(activityRouter.createActivityView(
                this@WeeklyBoostActivity,
                ActivityType.ActivityTypeTapAD,
                true
            ), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun addHeaderBanner() {
        // The RewardGuideHost comes from the same container, and its top container gets the white
        // shadow background before it is added.
        val dialogProvider by BaseApplication.instance.di.instance<RewardGuideHost>()
        binding.extraWeeklyBoostTopContainer.addView(
            dialogProvider.createTopContainer(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@WeeklyBoostActivity, R.color.GB_Extension_ShadowBackground_White_2))
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Starts the records, quests, enable-boost and config requests, and their results come back
     * through the observers registered in initData.
     */
    private fun refreshData() {
        viewModel.loadBoostRecords()
        viewModel.loadQuests()
        viewModel.enableBoost()
        viewModel.refreshBoostConfig()
    }

    private fun showRewardDialog(award: AwardList) {
        // A null or empty award name shows no dialog at all.
        if (award.name.isNullOrEmpty()) return
        val contentView = inflateLayout(R.layout.dialog_receive_reward_success)
        val rewardTypeTv = contentView.findViewById<TextView>(R.id.gm_id_receive_reward_type_tv)
        val contentTv = contentView.findViewById<TextView>(R.id.gm_id_receive_reward_content_tv)
        val closeTv = contentView.findViewById<View>(R.id.gm_id_receive_dialog_close_tv)
        rewardTypeTv.text = award.name
        // Uses the award's tipDrawn text when it is present, and otherwise formats the default
        // success message with the award name.
        contentTv.text = award.tipDrawn ?: getString(R.string.user_redeem_exchange_success_content, award.name ?: "")
        // The dialog cannot be cancelled, so the close view is the way to dismiss it, and both
        // values are null-checked before use.
        val dialog = DialogFactory.showCustomView(this, contentView, cancelable = false)
        closeTv?.setOnClickListener { dialog?.dismiss() }
    }

    companion object {
        fun start(context: Context) {
            // When no activity can be found from the context, nothing is started and no error is
            // raised.
            context.findActivity()?.let {
                it.startActivityWithPath(Intent(context, WeeklyBoostActivity::class.java))
            }
        }
    }
}
