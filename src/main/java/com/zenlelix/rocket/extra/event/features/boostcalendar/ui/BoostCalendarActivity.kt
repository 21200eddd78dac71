/*
 * Shows a boost calendar screen with a month or week calendar on top and a list of records for the
 * chosen day below. The starting day, every calendar selection and every date pushed through the
 * view model's calendar LiveData all go to refreshCalendar. That method rewrites the date texts,
 * empties the adapter and asks the view model to load records. The view model's schemes, header
 * and footer LiveData then set marker dates on the calendar, fill the adapter and list state view,
 * and show or hide the detail link.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.Calendar as CalendarDay
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.applyWindowStyle
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.calendar.BoostMonthView
import com.zenlelix.rocket.commonlibrary.widget.calendar.BoostWeekView
import com.zenlelix.rocket.commonlibrary.widget.calendar.CalendarHelper
import com.zenlelix.rocket.commonlibrary.widget.calendar.isToday
import com.zenlelix.rocket.commonlibrary.widget.calendar.monthpicker.YearMonthPickerDialogFragment
import com.zenlelix.rocket.commonlibrary.widget.calendar.toCalendar
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.cache.getStartOfDay
import com.zenlelix.rocket.extra.event.boost.check.hasTotalTime
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.extra.event.boost.data.BoostSchemeData
import com.zenlelix.rocket.extra.event.databinding.ActivityBoostCalendarBinding
import com.zenlelix.rocket.extra.event.databinding.LayoutBoostCalendarHeaderTitleBinding
import com.zenlelix.rocket.extra.event.features.boostcalendar.adapter.BoostCalendarAdapter
import com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListStateView
import com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel.BoostCalendarViewModel
import java.util.Calendar

/**
 * Of the three listener interfaces, only the selection callback does any work; the out-of-range,
 * view-change and year-change callbacks are left empty.
 */
class BoostCalendarActivity : CommonBaseActivity<ActivityBoostCalendarBinding>(), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnViewChangeListener {

    private val viewModel by viewModels<BoostCalendarViewModel>()
    private lateinit var calendarAdapter: BoostCalendarAdapter
    private lateinit var calendarListStateView: CalendarListStateView

    /**
     * Lazy, so the header is inflated and passed to addHeaderView once, on its first use in
     * updateDateTexts, and later title updates reuse the same view.
     */
    private val headerBinding by lazy {
        DataBindingUtil.inflate<LayoutBoostCalendarHeaderTitleBinding>(
            LayoutInflater.from(this),
            R.layout.layout_boost_calendar_header_title,
            null,
            false
        ).apply {
            // The header fills the title bar's height, takes only the width it needs, and sits
            // centred with a 12dp start margin.
            root.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            ).apply {
                marginStart = this@BoostCalendarActivity.dpToPx(12)
                gravity = Gravity.CENTER
            }

            root.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener

                // The picker's upper year is the current year, raised to the fixed minimum if the
                // clock is earlier, so its range never runs backwards.
                val minimumYear = 2021
                val currentYear = getStartOfDay().get(Calendar.YEAR)

                val monthPicker = YearMonthPickerDialogFragment(
                    viewModel.selectedCalendarOrToday(), minimumYear, if (currentYear > minimumYear) currentYear else minimumYear
                ).apply {
                    listener = object : YearMonthPickerDialogFragment.MonthPickerListener {
                        override fun onConfirm(fragment: YearMonthPickerDialogFragment, year: Int, month: Int) {
                            super.onConfirm(fragment, year, month)
                            // The picker's month is passed on plus one, so picker month 0 scrolls
                            // the calendar to month 1, day 1; nothing happens if the binding or
                            // calendar view is gone.
                            binding?.let { binding ->
                                binding.calendarView?.let { calendarView ->
                                    calendarView.scrollToCalendar(year, month + 1, 1, false)
                                }
                            }
                        }
                    }
                }
                monthPicker.show(supportFragmentManager, "MonthPicker")
            }

            addHeaderView(root)
        }
    }

    /**
     * Each emission replaces the whole marker map. Every record is keyed by its scheme calendar's
     * toString, so two records with the same string leave only the last one.
     */
    private val schemeObserver = Observer<List<BoostSchemeData>> { list ->
        binding?.calendarView?.let { root ->
            root.setSchemeDate(
                list.map { data -> CalendarHelper.toSchemeDate(data.calendar, data.prevBoosted, data.nextBoosted) }
                    .associateBy { it.toString() }
            )
        }
    }

    companion object {
        /**
         * The activity opens only after the permission check calls back, and only if the context
         * resolves to an activity; otherwise nothing is started.
         */
        fun start(context: Context) {
            AppDeviceHelper.triggerPermissionCheck(context) {
                context.findActivity()?.let { activity ->
                    val intent = Intent(context, BoostCalendarActivity::class.java)
                    activity.startActivityWithPath(intent)
                }
            }
        }
    }

    /**
     * The same path is also used as the analytics path when the footer logs an impression.
     */
    override fun getName(): String {
        return "/BoostCalendar"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_boost_calendar
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun onCalendarOutOfRange(calendar: CalendarDay?) {

    }

    override fun onViewChange(isMonthView: Boolean) {

    }

    override fun onYearChange(year: Int) {

    }

    override fun initData() {
        calendarAdapter = BoostCalendarAdapter(viewModel)
        calendarListStateView = CalendarListStateView(this)

        // Pull-to-refresh and over-scroll glow are turned off, because records reload only when
        // the date changes.
        binding?.listView?.controller?.getRefreshView()?.isEnabled = false
        binding?.listView?.setCommonExtraView(calendarListStateView)
        binding?.listView?.setLayoutManager(LinearLayoutManager(this))
        binding?.listView?.controller?.getRecyclerView()?.overScrollMode = ViewGroup.OVER_SCROLL_NEVER
        binding?.listView?.bindAdapter(calendarAdapter, false)

        binding?.calendarView?.let { root ->
            root.setOnViewChangeListener(this)
            root.setOnCalendarSelectListener(this)
            root.setOnYearChangeListener(this)
            root.setWeekView(BoostWeekView::class.java)
            root.setMonthView(BoostMonthView::class.java)
        }

        // The throttle drops rapid taps. The URI carries the topic URL as its "url" query
        // parameter and is rebuilt before its string is read.
        binding?.tvDetail?.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val uri = BoosterUri().apply {
                appendPath("/to")
                appendQueryParameter("url", UrlConfig.topicUrl)
                rebuild()
            }
            BoosterRouter.openUrl(this, uri.getUriString())
        }

        setBackIcon(R.drawable.ic_gb_close)
        observeViewModel()
        applyWindowStyle()
    }

    /**
     * Clicks and programmatic selections are handled the same, since isClick is ignored.
     */
    override fun onCalendarSelect(calendar: CalendarDay, isClick: Boolean) {
        refreshCalendar(calendar.toCalendar())
    }

    /**
     * Picks a day suffix from the string array. Days 10 to 19 use entry 0, and other days use
     * their last digit, falling back to the last entry when the array is too short. For example,
     * day 12 gives 12/10 = 1 and so entry 0, and day 23 gives entry 3.
     */
    private fun formatDayUnit(day: Int): String? {
        val arrays = ResourceUtils.getStringArray(R.array.tap_booster_day_unit_array)
        return if (day / 10 == 1) {
            arrays[0]
        } else {
            arrays.getOrNull(day % 10) ?: arrays.last()
        }
    }

    private fun observeViewModel() {
        // The calendar does not go back before January 2021
        val today = getStartOfDay()
        // The clamp changes the start-of-day object in place before it is passed to
        // refreshCalendar.
        refreshCalendar(if (today.get(Calendar.YEAR) < 2021) {
            today.set(2021, Calendar.JANUARY, 1)
            today
        } else {
            today
        })

        viewModel.schemes.observe(this, schemeObserver)
        // The footer state goes to both the adapter and the state view. An impression is logged
        // only when hasTotalTime(state) holds. The identify string is built from the header's
        // calendar, so MONTH 2 and day 5 give "year-3-5"; if there is no header yet, the year and
        // day parts read "null".
        viewModel.footer.observe(this) { state ->
            calendarAdapter.setBoostState(state)
            calendarListStateView.footerData = state
            if (hasTotalTime(state)) {
                val path = getName()
                val eventInfo = viewModel.header.value?.calendar
                val identify = "${eventInfo?.get(Calendar.YEAR)}-${(eventInfo?.get(Calendar.MONTH) ?: 0) + 1}-${eventInfo?.get(Calendar.DAY_OF_MONTH)}"
                AnalyticsEventBuilder().apply {
                    setPath(path)
                    setAction("OtherView")
                    setType("BoostRecord")
                    setIdentify(identify)
                }.logImpression()
            }
        }

        // notifyDataSetChanged runs after the adapter gets the new header, and resetIfEmpty runs
        // after that. The detail link shows only when the header's day is today; a null header
        // hides it.
        viewModel.header.observe(this) { header ->
            calendarAdapter.setReadyState(header)
            calendarListStateView.headerData = header
            calendarAdapter.notifyDataSetChanged()
            calendarListStateView.resetIfEmpty()

            val today = header?.calendar?.isToday() ?: false
            if (today) {
                binding?.tvDetail?.run { show() }
            } else {
                binding?.tvDetail?.run { hide() }
            }
        }
        // A date pushed by the view model follows the same refresh path as a user selection.
        viewModel.calendar.observe( this) { calendar ->
            refreshCalendar(calendar)
        }
    }

    private fun updateDateTexts(calendar: Calendar){
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // DAY_OF_WEEK counts from 1 for Sunday, so subtracting one gives a zero-based index into
        // the week-name array.
        val week = calendar.get(Calendar.DAY_OF_WEEK) - 1

        // The month names come as one comma-separated string, indexed by the zero-based MONTH
        // field.
        val months = ResourceUtils.getString(R.string.calendar_month_picker_months).split(",")
        val internationalMonth = months[month]
        headerBinding.tvTitle.text = ResourceUtils.getString(R.string.tap_booster_calendar_month_year_title, year.toString(), internationalMonth)

        binding?.tvDayUnit?.text = formatDayUnit(day)
        // Single-digit days are zero-padded, so 7 shows as "07".
        binding?.tvDay?.text = if (day < 10) "0$day" else day.toString()
        binding?.tvWeek?.text = ResourceUtils.getStringArray(R.array.tap_booster_full_week_string_array)[week]
    }
    private fun refreshCalendar(calendar: Calendar) {

        updateDateTexts(calendar)

        // The list is emptied before loading, so the previous day's records are not shown while
        // the new ones arrive through the header and footer observers.
        calendarAdapter.clearItems()
        viewModel.loadRecords(calendar)
    }
}
