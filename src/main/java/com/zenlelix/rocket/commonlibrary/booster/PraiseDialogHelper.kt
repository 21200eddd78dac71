/*
 * Shows an app-store review prompt at most once every three days, and never again once the user
 * has accepted. Both the impression and the accept click are logged with the same page path,
 * identify value and boosterID. State lives in BoosterState2 across calls.
 */
package com.zenlelix.rocket.commonlibrary.booster

import com.zenlelix.rocket.booster.launch.AppStoreLauncher
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.tap.common.R

object PraiseDialogHelper {
    fun showPraiseDialog(taptapId: Long?, gameId: Long?) {
        if (BoosterState2.isPraised()) {
            return
        }
        // 259,200,000 ms is 72 hours. A prompt last shown 71 hours ago is skipped; one shown 73
        // hours ago passes.
        val now = System.currentTimeMillis()
        // 距上次弹出不足三天则不再弹出
        if (now - BoosterState2.lastPraiseTime() < 259_200_000L) {
            return
        }
        // The timestamp is written only after a top activity is found, so a call with no activity
        // doesn't restart the three-day wait.
        val activity = findTopActivity() ?: return
        BoosterState2.setLastPraiseTime(System.currentTimeMillis())

        val title = ResourceUtils.getString(R.string.tap_booster_praise_dialog_title)
        val confirm = ResourceUtils.getString(R.string.tap_booster_praise_dialog_support)
        val cancel = ResourceUtils.getString(R.string.tap_booster_praise_dialog_refuse)
        // Only the confirm path sets praised, which makes every later call return at the first
        // check. The refuse button leaves praised unset, so the prompt can return after the
        // interval.
        DialogFactory.showButtonsDialog(
            activity,
            null,
            title,
            confirm,
            cancel,
            onConfirm = {
                BoosterState2.setPraised(true)
                AppStoreLauncher.openStore(activity)
                AnalyticsEventBuilder()
                    .apply {
                        setPath(activity.getActivityPage())
                        setAction("OtherClick")
                        setType("ReviewsDlgClick")
                        setIdentify(taptapId?.toString())
                        putParam("boosterID", gameId)
                    }.logClick()
            }
        )
        // The impression is logged right after showButtonsDialog is called, on every call that
        // reaches this point.
        AnalyticsEventBuilder()
            .apply {
                setPath(activity.getActivityPage())
                setAction("OtherView")
                setType("ReviewsDialog")
                setIdentify(taptapId?.toString())
                putParam("boosterID", gameId)
            }.logImpression()
    }
}
