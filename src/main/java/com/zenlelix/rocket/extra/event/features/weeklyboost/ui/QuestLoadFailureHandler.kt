/*
 * Puts the weekly boost screen into its error state when the quest list fails to load by hiding
 * the quest group and showing the error view. It also sets the title to the not-boosted text in
 * gray.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestListVo

internal class QuestLoadFailureHandler(private val activity: WeeklyBoostActivity) : (Throwable, WeeklyBoostQuestListVo) -> Unit {
    override fun invoke(cause: Throwable, vo: WeeklyBoostQuestListVo) {
        activity.binding.extraWeeklyBoostQuestLiteGroup.hide()
        activity.binding.extraWeeklyBoostQuestListErrorView.show()
        activity.binding.titleView.text = activity.getString(R.string.extra_weekly_boost_quest_title_not_boosted)
        activity.binding.titleView.setTextColor(activity.getColorCompat(R.color.GB_Gray_04))
    }
}
