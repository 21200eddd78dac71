/*
 * An empty-state extra view for today's calendar page that contains a copy of the list header.
 * When the list is empty and the header date is today, the embedded header is filled from
 * headerData and footerData, and the view is shown; otherwise the view is hidden. Both data fields
 * are vars read when updateState is called, so the caller sets them before the state changes.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.check.hasTotalTime
import com.zenlelix.rocket.extra.event.boost.check.isToday
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListHeaderBinding
import com.zenlelix.rocket.extra.event.databinding.LayoutBoostCalendarEmptyTodayViewBinding

internal class CalendarListEmptyTodayStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, var footerData: BoostCalendarFooterData? = null,
                                          var headerData: BoostCalendarHeaderData? = null) : ICommonExtraView(context, attrs, defStyle) {

    /**
     * Kept so the embedded header can be rebound on every EMPTY update, not only once at
     * inflation.
     */
    private val headerBinding: ItemBoostCalendarListHeaderBinding

    init {
        // Inflated with attachToRoot true, so the layout becomes this view's child.
        val binding = DataBindingUtil.inflate<LayoutBoostCalendarEmptyTodayViewBinding>(
            LayoutInflater.from(context), R.layout.layout_boost_calendar_empty_today_view, this, true)

        headerBinding = binding.layoutBoostCalendarHeaderLayout
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        // For the same headerData, this is the complement of CalendarListEmptyStateView's
        // condition. The header binder also gets whether the footer data has a total time.
        if (state == ExtraState.EMPTY && isToday(headerData)) {
            CalendarListHeaderViewHolder.bindView(headerBinding, headerData, hasTotalTime(footerData))
            this.show()
        } else {
            this.hide()
        }
    }
}
