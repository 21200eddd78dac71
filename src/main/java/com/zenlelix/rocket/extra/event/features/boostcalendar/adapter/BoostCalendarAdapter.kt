/*
 * Feeds GameBean rows through CommonAdapter and picks the header, footer and row layouts from two
 * state fields held here. readyState controls the header, which appears only when isToday accepts
 * it. boostState controls the footer, the poster row and the boost-time rows, all gated on
 * hasTotalTime. The two setters only swap fields and trigger no redraw, so a caller must refresh
 * the list after changing either one. The footer and row holders are told whether the header is
 * showing.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.check.hasTotalTime
import com.zenlelix.rocket.extra.event.boost.check.isToday
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimeBinding
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimePosterBinding
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameReadyBoostBinding
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListFooterBinding
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListHeaderBinding
import com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarGameBoostTimePosterViewHolder
import com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarGameBoostTimeViewHolder
import com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarGameReadyBoostViewHolder
import com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListFooterViewHolder
import com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListHeaderViewHolder
import com.zenlelix.rocket.extra.event.features.boostcalendar.viewmodel.BoostCalendarViewModel

/**
 * Both state fields may start null and be set later. The view model is kept so that the footer
 * holder can receive it.
 */
class BoostCalendarAdapter(
    private val calendarViewModel: BoostCalendarViewModel,
    private var readyState: BoostCalendarHeaderData? = null,
    private var boostState: BoostCalendarFooterData? = null,
) : CommonAdapter<CommonViewHolder>(calendarViewModel, true) {

    /**
     * View-type ids returned by getItemTypeFor and matched in createItemViewHolder.
     */
    companion object {
        const val TYPE_BOOST_TIME = 7
        const val TYPE_POSTER = 6
    }

    override fun createHeaderHolder(parent: ViewGroup): CommonViewHolder {
        return CalendarListHeaderViewHolder(
            DataBindingUtil.inflate<ItemBoostCalendarListHeaderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_boost_calendar_list_header,
                parent,
                false
            )
        )
    }

    /**
     * Any view type other than TYPE_POSTER or TYPE_BOOST_TIME, including whatever the base class
     * returns, gets the ready-boost layout.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return when (viewType) {
            TYPE_POSTER -> {
                CalendarGameBoostTimePosterViewHolder(
                    DataBindingUtil.inflate<ItemBoostCalendarGameBoostTimePosterBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_boost_calendar_game_boost_time_poster,
                        parent,
                        false
                    )
                )
            }
            TYPE_BOOST_TIME -> {
                CalendarGameBoostTimeViewHolder(
                    DataBindingUtil.inflate<ItemBoostCalendarGameBoostTimeBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_boost_calendar_game_boost_time,
                        parent,
                        false
                    )
                )
            }
            else -> {
                CalendarGameReadyBoostViewHolder(
                    DataBindingUtil.inflate<ItemBoostCalendarGameReadyBoostBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_boost_calendar_game_ready_boost,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Only the footer holder receives the view model.
     */
    override fun createFootHolder(parent: ViewGroup): CommonViewHolder {
        return CalendarListFooterViewHolder(
            DataBindingUtil.inflate<ItemBoostCalendarListFooterBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_boost_calendar_list_footer,
                parent,
                false
            ),
            calendarViewModel
        )
    }

    /**
     * With total time present, position 0 is always a poster, and position 1 is also a poster when
     * the header shows. For example, with a header, positions 0 and 1 give TYPE_POSTER and
     * position 2 onward gives TYPE_BOOST_TIME. Without total time, the base class decides.
     */
    override fun getItemTypeFor(bean: Any, position: Int): Int {
        return if (hasTotalTime(boostState) && (position == 0 || (position == 1 && isHeaderEnabled()))) {
            TYPE_POSTER
        } else if (hasTotalTime(boostState)) {
            TYPE_BOOST_TIME
        } else {
            super.getItemTypeFor(bean, position)
        }
    }

    /**
     * The footer exists only when boostState carries total time, which ties it to the poster and
     * boost-time mode.
     */
    override fun isFooterEnabled(): Boolean {
        return hasTotalTime(boostState)
    }

    /**
     * The header depends only on readyState, so a null or non-today state hides it.
     */
    override fun isHeaderEnabled(): Boolean {
        return isToday(readyState)
    }

    /**
     * The loading and error arguments are ignored. The footer renders only from boostState and
     * header visibility, and the cast relies on createFootHolder having built this holder.
     */
    override fun bindFoot(holder: CommonViewHolder, loading: Boolean, error: Throwable?) {
        (holder as CalendarListFooterViewHolder).let {
            it.bindFooter(boostState, isHeaderEnabled())
        }
    }

    override fun bindHeader(holder: CommonViewHolder) {
        (holder as CalendarListHeaderViewHolder).bindData(readyState, hasTotalTime(boostState))
    }

    /**
     * Dispatch goes by holder class, and each branch casts bean to GameBean, so every item in the
     * list must be a GameBean.
     */
    override fun bindItem(holder: CommonViewHolder, bean: Any, position: Int) {
        when (holder) {
            is CalendarGameReadyBoostViewHolder -> {
                (bean as GameBean).let {
                    // The last-row flag is true only on the final position when no more pages
                    // remain. For example, with itemCount 5 and isHasMore false, position 4 gets
                    // true.
                    holder.bind(position, it, position == itemCount - 1 && !isHasMore())
                }
            }
            is CalendarGameBoostTimeViewHolder -> {
                (bean as GameBean).let {
                    holder.bind(position, it, isHeaderEnabled())
                }
            }
            is CalendarGameBoostTimePosterViewHolder -> {
                (bean as GameBean).let {
                    holder.bind(position, it, isHeaderEnabled())
                }
            }
        }
    }

    /**
     * Only replaces the field; the header and row types change on the next bind after the list is
     * refreshed.
     */
    fun setReadyState(readyState: BoostCalendarHeaderData?) {
        this.readyState = readyState
    }

    /**
     * Changing this switches between poster or boost-time rows and ready-boost rows, and toggles
     * the footer, so the whole list needs rebinding.
     */
    fun setBoostState(boostState: BoostCalendarFooterData?) {
        this.boostState = boostState
    }

}
