/*
 * Click listener that closes the dialog, resets the activity's task action store, asks the view
 * model to switch games and then logs a click event.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder

private class SwitchGamesClickListener(
    private val dialog: Dialog?,
    private val activity: HotRecommendV2Activity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Rapid repeated taps are dropped before any step runs, so each accepted tap switches
        // games and logs only once.
        if (ClickThrottle.isRapidClick()) return
        dialog?.dismiss()
        activity.taskActionStore.reset()
        activity.viewModel.switchGames()
        // The event records the activity name as its path, OtherClick as its action and
        // SwitchGamesClick as its type.
        AnalyticsEventBuilder().apply {
            setPath(activity.name)
            setAction("OtherClick")
            setType("SwitchGamesClick")
        }.logClick()
    }
}
