/*
 * Turns a failed award draw into a toast message and records the failure in the holder it shares
 * with its caller. The draw response is not read.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import com.zenlelix.rocket.commonlibrary.bean.activity.DrawAwardResp
import com.zenlelix.rocket.commonlibrary.response.BoosterApiException
import com.zenlelix.rocket.commonlibrary.response.BriroRexApiError
import com.zenlelix.rocket.commonlibrary.utils.ToastUtil
import com.zenlelix.rocket.extra.event.R
import kotlin.jvm.internal.Ref

internal class AwardErrorHandler(
    private val activity: WeeklyBoostActivity,
    private val resultType: Ref.ObjectRef<String>,
) : (Throwable, DrawAwardResp) -> Unit {
    override fun invoke(e: Throwable, resp: DrawAwardResp) {
        val message = if (e is BoosterApiException) {
            when (e.result.errno) {
                // Only the already-drawn error code gets its own message; any other code, and any
                // throwable that is not a BoosterApiException, falls back to the default failure
                // text.
                BriroRexApiError.ACTIVITY_AWARD_BEEN_DRAWN.value ->
                    activity.getString(R.string.tap_booster_get_reward_repeat)
                else -> activity.getString(R.string.tap_booster_get_reward_failed_msg_default)
            }
        } else {
            activity.getString(R.string.tap_booster_get_reward_failed_msg_default)
        }

        ToastUtil.show(message)
        // Because the Ref is shared, the caller sees "Failure" after this handler runs.
        resultType.element = "Failure"
    }
}
