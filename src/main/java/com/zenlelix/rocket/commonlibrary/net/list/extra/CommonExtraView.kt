/*
 * A FrameLayout that inflates one layout holding a progress bar, an empty-message block and a
 * retry block, and shows at most one of them for a given ExtraState. Callers pass the state, an
 * optional error and a retry callback on each call. Nothing is kept between calls except the click
 * listener left on the retry block.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.net.tap.bean.TapServerError

class CommonExtraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_common_extra_view, this)
    }

    /**
     * Each call first makes the view visible, so every branch starts from a shown container.
     * LOADED then undoes that by hiding the whole view rather than its children.
     */
    fun showState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        visibility = View.VISIBLE
        when(state) {
            ExtraState.LOADING -> {
                findViewById<ProgressBar>(R.id.common_extra_progress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.common_extra_empty_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.common_extra_retry).visibility = View.GONE
            }
            ExtraState.EMPTY -> {
                findViewById<ProgressBar>(R.id.common_extra_progress).visibility = View.GONE
                findViewById<LinearLayout>(R.id.common_extra_empty_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.common_extra_retry).visibility = View.GONE
                findViewById<TextView>(R.id.common_extra_empty).text = context.getString(R.string.page_no_data)
            }
            ExtraState.ERROR -> {
                var serverError: CharSequence? = null
                findViewById<ProgressBar>(R.id.common_extra_progress).visibility = View.GONE
                findViewById<LinearLayout>(R.id.common_extra_empty_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.common_extra_retry).visibility = View.GONE
                // A server error always ends with a message. The 5xx text is the default, a
                // non-empty mesage replaces it, and otherwise a status in 400..499 picks the 4xx
                // text. So a 404 with no message shows the 4xx string, and a 503 shows the 5xx
                // string.
                if (error is TapServerError) {
                    serverError = context.getString(R.string.server_error_5xx)
                    if (!error.mesage.isNullOrEmpty()) {
                        serverError = error.mesage
                    } else if (error.statusCode in 400..499) {
                        serverError = context.getString(R.string.server_error_4xx)
                    }
                }
                // Only errors that are not TapServerError, including a null error, reach the retry
                // block. Its listener is replaced on each such call and runs the retry passed in.
                if (serverError != null) {
                    findViewById<LinearLayout>(R.id.common_extra_empty_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.common_extra_empty).text = serverError
                } else {
                    findViewById<LinearLayout>(R.id.common_extra_retry).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.common_extra_retry).setOnClickListener { retry() }
                }
            }
            ExtraState.LOADED -> visibility = View.GONE
        }
    }
}
