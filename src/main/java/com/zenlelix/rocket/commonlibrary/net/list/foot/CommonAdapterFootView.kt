/*
 * Shows a list footer in one of three states (error, loading or finished) by toggling the
 * visibility of three inflated child views. Callers push state through updateState. An error wins
 * over loading, loading also fires the supplied load-more callback, and only the error state makes
 * the footer clickable to retry.
 */
package com.zenlelix.rocket.commonlibrary.net.list.foot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import com.zenlelix.rocket.commonlibrary.R

class CommonAdapterFootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FootStateUpdater {

    /**
     * Inflates the layout as children of this FrameLayout, which the findViewById lookups in
     * updateState rely on.
     */
    init {
        View.inflate(context, R.layout.layout_common_foot_view, this)

    }

    override fun updateState(loading: Boolean, e: Throwable?, retry: () -> Unit, more: () -> Unit) {
        when {
            // Checked before loading, so loading=true with a non-null error still shows the retry
            // state.
            e != null -> {
                findViewById<TextView>(R.id.common_foot_hint).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.common_foot_progress).visibility = View.GONE
                findViewById<Space>(R.id.common_foot_no_more).visibility = View.GONE

                findViewById<TextView>(R.id.common_foot_hint).text =
                    context.getString(R.string.common_foot_error_hint)

                setOnClickListener { onRetryClick(retry, it) }
            }
            loading -> {
                findViewById<TextView>(R.id.common_foot_hint).visibility = View.GONE
                findViewById<ProgressBar>(R.id.common_foot_progress).visibility = View.VISIBLE
                findViewById<Space>(R.id.common_foot_no_more).visibility = View.GONE

                // Clears a retry listener left by an earlier error state.
                setOnClickListener(null)

                // Runs on every call with loading true and no error, so each such update requests
                // more again.
                more()
            }
            else -> {
                findViewById<TextView>(R.id.common_foot_hint).visibility = View.GONE
                findViewById<ProgressBar>(R.id.common_foot_progress).visibility = View.GONE
                findViewById<Space>(R.id.common_foot_no_more).visibility = View.VISIBLE
                setOnClickListener(null)

                findViewById<TextView>(R.id.common_foot_hint).text =
                    context.getString(R.string.common_foot_empty_hint)
            }
        }
    }

    private fun onRetryClick(onRetry: () -> Unit, view: View) {
        onRetry()
    }
}
