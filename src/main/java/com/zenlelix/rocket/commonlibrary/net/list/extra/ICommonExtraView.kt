/*
 * A base FrameLayout for placeholder views that react to an ExtraState change, given the error and
 * a retry callback.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class ICommonExtraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit)

}
