/*
 * Logs a tools impression for a game-detail tool tip each time this layout is attached to a
 * window. The event carries the tag, the tool's title and uri, and the booster id given at
 * construction.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.widget.LinearLayout
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.module.game.detail.bean.GameTipToolBean

/**
 * Container for a tool tip that reports a view event once it is attached to a window.
 */
internal class ToolTipLogView(
    private val tag: String,
    private val bean: GameTipToolBean,
    private val boosterId: Long,
    context: Context
) : LinearLayout(context) {

    /**
     * Attaching again after a detach runs this again and logs another impression.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        AnalyticsEventBuilder().apply {
            // A null path is sent when no activity is found from the context.
            setPath(context.findActivity()?.getActivityPage())
            setAction("OtherView")
            // The type "Tools" and the bean's uri under "address" are what set this event apart
            // from the news tip's.
            setType("Tools")
            setIdentify(tag)
            putParam("context", bean.title)
            putParam("address", bean.uri)
            putParam("boosterID", boosterId)
        }.logImpression()
    }
}
