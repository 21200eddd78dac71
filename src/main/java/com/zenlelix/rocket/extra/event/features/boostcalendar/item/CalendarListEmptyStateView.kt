/*
 * An extra view of the calendar list that appears in place of the list when it is empty and the
 * header's date is not today. The header and footer data are plain vars read each time updateState
 * runs, so they must be set before state changes arrive.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.check.isToday
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData

internal class CalendarListEmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, var footerData: BoostCalendarFooterData? = null,
                                          var headerData: BoostCalendarHeaderData? = null) : ICommonExtraView(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.layout_boost_calendar_empty_view, this)
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        // Any state other than EMPTY, and an EMPTY list for today, hides this view. For the same
        // headerData, the today case is the one CalendarListEmptyTodayStateView handles.
        if (state == ExtraState.EMPTY && !isToday(headerData)) {
            this.show()
        } else {
            this.hide()
        }
    }
}
