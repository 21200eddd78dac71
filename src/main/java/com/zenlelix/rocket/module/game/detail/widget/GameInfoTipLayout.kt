/*
 * A LinearLayout that holds one news tip bean and a booster id and uses them only to send an
 * analytics event when the view attaches to a window, so they are fixed at construction.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.widget.LinearLayout
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.module.game.detail.bean.GameTipInfoBean

class GameInfoTipLayout(private val label: String, private val infoBean: GameTipInfoBean, private val boosterId: Long, context: Context) : LinearLayout(context) {
    // Reports an exposure event for the news tip once it is shown.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach sends a new event, so removing and re-adding the view logs it again; the
        // page is null when the context yields no activity.
        LogEventBuilder()
            .setPage(context.getActivity()?.getScreenUrl2())
            .setAction("OtherView")
            .setCategory("News")
            .setLabel(label)
            .putExtra("context", infoBean.content)
            .putExtra("address", infoBean.address)
            .putExtra("boosterID", boosterId)
            .send()
    }
}
