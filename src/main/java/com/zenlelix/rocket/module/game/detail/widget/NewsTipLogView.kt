/*
 * Logs a news impression for a game-detail tip whenever this layout is attached to a window. The
 * event carries the tag, the tip's title and scheme link, and the booster id passed in at
 * construction.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.widget.LinearLayout
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.module.game.detail.bean.GameTipInfoBean

/**
 * Container for a news tip that reports a view event once it is attached to a window.
 */
internal class NewsTipLogView(
    private val tag: String,
    private val bean: GameTipInfoBean,
    private val boosterId: Long,
    context: Context
) : LinearLayout(context) {

    /**
     * This runs on every attach, not just the first, so a view that is removed and re-added logs
     * one more impression each time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        AnalyticsEventBuilder().apply {
            // If no activity is reachable from the context, the safe call passes null as the path
            // instead of failing.
            setPath(findActivity(context)?.getActivityPage())
            setAction("OtherView")
            setType("News")
            setIdentify(tag)
            // The tip's title goes under the key "context", not the view's Context.
            putParam("context", bean.title)
            putParam("address", bean.schemeUrl)
            putParam("boosterID", boosterId)
        }.logImpression()
    }
}
