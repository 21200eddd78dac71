/*
 * Shows welfare events as one list: events whose end time, shifted to local time, is still ahead
 * come first, then ended ones, and each group is sorted with the later start first. While a holder
 * is attached it runs a countdown. Once its event ends, the holder calls bindData here, which
 * moves the event to the head of the outdated list. Adapter positions cover the two lists back to
 * back.
 */
package com.zenlelix.rocket.extra.event.features.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.extra.event.databinding.ItemWelfareEventBinding
import com.zenlelix.rocket.extra.event.features.welfare.bean.WelfareEventBean
import java.util.LinkedList

class EventListAdapter(
    eventList: List<WelfareEventBean>,
    private val baseTime: Long
) : RecyclerView.Adapter<EventListViewHolder>(), TaskCallback {

    private val validEvents = LinkedList<WelfareEventBean>()
    private val outdatedEvents = LinkedList<WelfareEventBean>()

    // 时间差(本地系统时间-baseTime)
    // 事件时间加上该偏移量即换算为本地时间
    private val offset: Long = System.currentTimeMillis() - baseTime

    init {
        val now = System.currentTimeMillis()
        // An event whose shifted end equals now goes to the outdated list, so each event lands in
        // exactly one of the two lists.
        validEvents.addAll(eventList.filter { it.endTime + offset > now }.sortedWith(ValidEventComparator()))
        outdatedEvents.addAll(eventList.filter { it.endTime + offset <= now }.sortedWith(OutdatedEventComparator()))
    }

    override fun bindData(eventBean: WelfareEventBean) {
        // 从valid->outdated
        val index = validEvents.indexOf(eventBean)
        if (index >= 0) {
            validEvents.removeAt(index)
            outdatedEvents.addFirst(eventBean)
            // After the removal, validEvents.size is the position of the first outdated item,
            // which is where the event now sits.
            notifyItemMoved(index, validEvents.size)
        }
    }

    override fun onBindViewHolder(holder: EventListViewHolder, position: Int) {
        // Example: with 3 valid events, position 4 binds outdatedEvents[1].
        if (position >= validEvents.size) {
            holder.bind(outdatedEvents[position - validEvents.size])
        } else {
            holder.bind(validEvents[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventListViewHolder {
        return EventListViewHolder(ItemWelfareEventBinding.inflate(LayoutInflater.from(parent.context), parent, false), this, offset)
    }

    override fun getItemCount(): Int {
        return validEvents.size + outdatedEvents.size
    }

    override fun onViewAttachedToWindow(holder: EventListViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.startCountDown()
        val page = holder.itemView.context.findActivity()?.getActivityPage()
        // An impression with the event title and link is logged each time the view is attached;
        // nothing is logged if no event was bound.
        holder.eventBean?.run {
            // 上报数据
            AnalyticsEventBuilder().apply {
                setPath(page)
                setAction("OtherView")
                setType("Activity")
                setIdentify(title)
                putParam("address", uriString)
                logImpression()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: EventListViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.cancelCountDown()
    }

    private class ValidEventComparator : Comparator<WelfareEventBean> {
        override fun compare(o1: WelfareEventBean, o2: WelfareEventBean): Int {
            return compareValues(o2.startTime, o1.startTime)
        }
    }

    private class OutdatedEventComparator : Comparator<WelfareEventBean> {
        override fun compare(o1: WelfareEventBean, o2: WelfareEventBean): Int {
            return compareValues(o2.startTime, o1.startTime)
        }
    }
}
