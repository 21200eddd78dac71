/*
 * A placeholder panel that inflates an empty-data layout and is visible only in the EMPTY state,
 * where it fills its text view with the no-data string; any other state hides it.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.R

class CommonExtraEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_common_extra_empty_view, this)
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        when (state) {
            ExtraState.EMPTY -> {
                show()
                // The text is set again on each EMPTY update, and the error and retry arguments
                // are not used.
                findViewById<TextView>(R.id.common_extra_empty).text =
                    context.getString(R.string.page_no_data)
            }
            else -> hide()
        }
    }
}
