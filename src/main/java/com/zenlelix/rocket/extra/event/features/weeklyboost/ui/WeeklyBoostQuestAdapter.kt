/*
 * Binds weekly boost quests to RecyclerView rows, with each row showing its day condition and
 * reward. Depending on the quest's draw status, a row then shows either a receive button or a
 * status message. Button taps pass through ClickThrottle and reach onItemReceiveBtnClicked with
 * that row's quest. The adapter reads the quests list directly, so changes show only after the
 * owner notifies the adapter.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestVo
import com.zenlelix.rocket.extra.event.databinding.ItemWeeklyBoostQuestBinding

class WeeklyBoostQuestAdapter(
    private val context: Context,
    val quests: MutableList<WeeklyBoostQuestVo>,
    val onItemReceiveBtnClicked: (WeeklyBoostQuestVo) -> Unit
) :
    RecyclerView.Adapter<WeeklyBoostQuestAdapter.ViewHolder>() {
    override fun getItemCount(): Int = quests.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quest = quests[position]
        holder.binding.conditionText.text = context.getString(R.string.extra_weekly_boost_quest_item_condition, quest.totalDays)
        holder.binding.descText.text = context.getString(R.string.extra_weekly_boost_quest_item_desc, quest.rewardDays)
        holder.binding.extraWeeklyBoostQuestStatusMsgTv.apply {
            // AwardDrawStatusCant shows the remaining days and AwardDrawStatusYes shows the
            // already-received text. Any other status clears the text, and for AwardDrawStatusNot
            // the message is hidden anyway.
            text = when (quest.status) {
                AwardDrawStatus.AwardDrawStatusCant -> context.getString(R.string.tap_booster_weekly_boost_need_day, quest.remainDays.toString())
                AwardDrawStatus.AwardDrawStatusYes -> context.getString(R.string.extra_weekly_boost_quest_item_already_got)
                else -> ""
            }
        }
        holder.binding.extraWeeklyBoostQuestReceiveBtn.apply {
            // Both views are set in each branch because rows are recycled, and setting only one
            // would keep a previous quest's visibility. makeInvisible keeps the layout space.
            if (quest.status == AwardDrawStatus.AwardDrawStatusNot) {
                show()
                holder.binding.extraWeeklyBoostQuestStatusMsgTv.makeInvisible()
            } else {
                makeInvisible()
                holder.binding.extraWeeklyBoostQuestStatusMsgTv.show()
            }
            // Each bind replaces the listener with one capturing this quest, so a recycled row
            // never reports the quest it showed earlier.
            setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                onItemReceiveBtnClicked(quest)
            }
        }

        // Only the final row hides its divider; with 3 quests, position 2 hides it while positions
        // 0 and 1 show it.
        if (position == quests.lastIndex) {
            holder.binding.extraWeeklyBoostQuestDivider.makeInvisible()
        } else {
            holder.binding.extraWeeklyBoostQuestDivider.show()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemWeeklyBoostQuestBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(val binding: ItemWeeklyBoostQuestBinding) : RecyclerView.ViewHolder(binding.root)
}
