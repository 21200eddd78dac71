/*
 * Runs the wrapped confirm callback, then logs an analytics click event built from the activity's
 * page path, app id and game id, and finally clears the node dialog flag in the shared booster
 * state.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder

/**
 * 其它点击的日志记录动作。
 */
internal class OtherClickLogAction(
    private val confirmUnit: () -> Unit, private val activity: NodeListActivity
) : () -> Unit {

    override fun invoke() {
        confirmUnit.invoke()
        AnalyticsEventBuilder().apply {
            setPath(activity.getPagePath())
            // The action and type are fixed strings, so every event from this callback carries the
            // same pair.
            setAction("OtherClick")
            setType("NodeDlgClick")
            setIdentify(activity.getAppId())
            putParam("boosterID", activity.getGameId())
        }.logClick()
        BoosterState2.setShowNodeDialog(false)
    }
}
