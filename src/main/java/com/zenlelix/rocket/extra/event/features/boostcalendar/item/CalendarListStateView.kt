/*
 * Hosts the boost calendar's list-state views, inflated from one layout: empty, empty-today,
 * loading and error. Every state change is recorded and then forwarded to each child that exists.
 * The current header and footer data are copied into both empty variants first, so they render the
 * latest values. The whole view hides itself once loading finishes.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData
import com.zenlelix.rocket.extra.event.databinding.LayoutBoostCalendarStateViewBinding

class CalendarListStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

    var footerData: BoostCalendarFooterData? = null,
    var headerData: BoostCalendarHeaderData? = null
): ICommonExtraView(context, attrs, defStyleAttr) {

    /**
     * Starts as LOADING and keeps the last state so resetIfEmpty knows whether a refresh applies.
     */
    private var state = ExtraState.LOADING

    private var binding: LayoutBoostCalendarStateViewBinding? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_boost_calendar_state_view,
            this,
            true
        )
    }

    override fun updateState(state: ExtraState, e: Throwable?, retry: () -> Unit) {
        this.state = state
        binding?.let {
            // Data is pushed before the children's updateState calls so they bind the current
            // header and footer, not stale values.
            it.emptyState?.headerData = headerData
            it.emptyState?.footerData = footerData
            it.emptyTodayState?.headerData = headerData
            it.emptyTodayState?.footerData = footerData
            it.emptyState?.updateState(state, e, retry)
            it.emptyTodayState?.updateState(state, e, retry)
            it.loading?.updateState(state, e, retry)
            it.error?.updateState(state, e, retry)
        }
        // Only LOADED hides this view, and this method never shows it again for later states.
        if (state == ExtraState.LOADED) {
            hide()
        }
    }

    /**
     * Re-sends EMPTY with no error and a no-op retry, for example after headerData or footerData
     * changed, so the empty views pick up the new data. It has no effect in any other state.
     */
    fun resetIfEmpty() {
        if (state == ExtraState.EMPTY) {
            updateState(ExtraState.EMPTY, null) {}
        }
    }

}
