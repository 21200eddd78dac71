/*
 * Resizes the top info container once, after a layout pass, when the anchor view's height differs
 * from the saved height.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenlelix.rocket.moudle.boost.R

class TopInfoLayoutListener(
    private val anchorView: View,
    private val layout: NetworkCheckLayout,
    result: NetworkCheckResult,
    private val rootView: ViewGroup
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes this a one-shot listener, so later layouts do not resize
        // again.
        v.removeOnLayoutChangeListener(this)
        val height = anchorView.height
        // A saved height of 0 means none was recorded, so nothing changes. For example, with 300
        // saved, an anchor height of 340 and an offset of 20, the container height becomes 360.
        if (layout.getSavedHeight() != 0 && layout.getSavedHeight() != height) {
            layout.setSavedHeight(height)
            val topInfoParentLp = (rootView.findViewById<LinearLayout>(
                R.id.act_network_check_top_info_parent)).layoutParams
            topInfoParentLp.height = layout.getSavedHeight() + layout.getPaddingOffset()
            rootView.findViewById<LinearLayout>(
                R.id.act_network_check_top_info_parent)
                .layoutParams = topInfoParentLp
        }
    }

}
