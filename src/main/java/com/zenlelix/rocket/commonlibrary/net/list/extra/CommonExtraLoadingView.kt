/*
 * A placeholder panel that inflates a loading layout and is shown only for the LOADING state and
 * hidden otherwise. It does not use the error or retry arguments.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.content.Context
import android.util.AttributeSet
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.R

class CommonExtraLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_common_extra_loading_view, this)
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        when (state) {
            ExtraState.LOADING -> show()
            else -> hide()
        }
    }
}
