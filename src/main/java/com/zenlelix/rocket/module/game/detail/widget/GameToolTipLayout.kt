/*
 * A LinearLayout that holds one tool tip bean and a booster id and logs an exposure under the
 * "Tools" category when it attaches to a window; it matches the news tip layout except for the
 * category and the bean type.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.widget.LinearLayout
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.module.game.detail.bean.GameTipToolBean

class GameToolTipLayout(private val label: String, private val toolBean: GameTipToolBean, private val boosterId: Long, context: Context) : LinearLayout(context) {
    // Reports an exposure event for the tool tip once it is shown.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bean's content goes under the "context" key and its address under "address", and the
        // booster id is attached as given.
        LogEventBuilder()
            .setPage(context.getActivity()?.getScreenUrl2())
            .setAction("OtherView")
            .setCategory("Tools")
            .setLabel(label)
            .putExtra("context", toolBean.content)
            .putExtra("address", toolBean.address)
            .putExtra("boosterID", boosterId)
            .send()
    }
}
