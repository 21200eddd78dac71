/*
 * Copies the anchor view's current height into the layout's saved height, the value
 * TopInfoLayoutListener later compares against.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import android.view.View
import android.view.ViewGroup

class HeightSyncRunnable(
    private val anchorView: View,
    private val layout: NetworkCheckLayout,
    result: NetworkCheckResult,
    rootView: ViewGroup
) : Runnable {
    override fun run() {
        layout.setSavedHeight(anchorView.height)
    }
}
