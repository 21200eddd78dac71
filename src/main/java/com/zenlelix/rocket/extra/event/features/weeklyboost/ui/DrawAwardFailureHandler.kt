/*
 * Handles a failed award draw by choosing a toast message from the error, showing it, and then
 * writing "Failure" into the resultType holder, mirroring DrawAwardSuccessHandler, which writes
 * "Success".
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.extra.event.R
import kotlin.jvm.internal.Ref

internal class DrawAwardFailureHandler(
    private val activity: WeeklyBoostActivity,
    private val resultType: Ref.ObjectRef<String>
) :
    (Throwable, DrawAwardResp) -> Unit {
    override fun invoke(cause: Throwable, vo: DrawAwardResp) {
        val message = when (cause) {
            is BoosterApiException -> {
                // Only a BoosterApiException whose errno equals ACTIVITY_AWARD_BEEN_DRAWN gets the
                // already-claimed text; any other errno, or any other exception type, falls back
                // to the default failure message.
                if (cause.result.errno == BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value) {
                    activity.getString(R.string.tap_booster_get_reward_repeat)
                } else {
                    activity.getString(R.string.tap_booster_get_reward_failed_msg_default)
                }
            }
            else -> {
                activity.getString(R.string.tap_booster_get_reward_failed_msg_default)
            }
        }
        ToastUtils2.showShortText(message)
        // Stored in the Ref so code holding the same holder can read the outcome after this
        // handler returns.
        resultType.element = "Failure"
    }
}
