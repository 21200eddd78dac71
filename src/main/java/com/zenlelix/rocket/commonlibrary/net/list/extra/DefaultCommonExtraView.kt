/*
 * A composite placeholder that inflates a layout holding the loading, empty and error panels. It
 * forwards each state update to all three, so each panel decides for itself whether it is visible.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenlelix.rocket.commonlibrary.R

open class DefaultCommonExtraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_common_extra_view, this)
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        findViewById<CommonExtraLoadingView>(R.id.common_extra_progress).updateState(state, error, retry)
        findViewById<CommonExtraEmptyView>(R.id.common_extra_empty_layout).updateState(state, error, retry)
        findViewById<CommonExtraErrorView>(R.id.common_extra_retry).updateState(state, error, retry)
        // The container is gone only in LOADED, the one state in which all three child panels also
        // hide themselves.
        visibility = if (state == ExtraState.LOADED) View.GONE else View.VISIBLE
    }
}
