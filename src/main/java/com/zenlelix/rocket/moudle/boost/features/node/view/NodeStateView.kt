/*
 * Extra-state view that shows nothing new for LOADING and hands every other state, with its error
 * and retry callback, to the default extra view.
 */
package com.zenlelix.rocket.moudle.boost.features.node.view

import android.content.Context
import android.util.AttributeSet
import com.zenlelix.rocket.commonlibrary.net.list.extra.DefaultCommonExtraView
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState

class NodeStateView : DefaultCommonExtraView {

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyledAttr: Int = 0
    ) : super(context, attributeSet, defStyledAttr)

    override fun updateState(state: ExtraState, e: Throwable?, retry: () -> Unit) {
        when (state) {
            // The empty branch skips the default handling, so the view stays as it was when
            // loading starts.
            ExtraState.LOADING -> {
            }
            else -> super.updateState(state, e, retry)
        }
    }
}
