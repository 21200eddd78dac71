/*
 * On a successful award draw, shows the reward dialog with the response's list minus null entries,
 * then writes "Success" into the resultType holder.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import kotlin.jvm.internal.Ref

internal class DrawAwardSuccessHandler(
    private val activity: WeeklyBoostActivity,
    private val resultType: Ref.ObjectRef<String>
) :
    (DrawAwardResp) -> Unit {
    override fun invoke(resp: DrawAwardResp) {
        activity.showRewardDialogOf(resp.list.filterNotNull())
        resultType.element = "Success"
    }
}
