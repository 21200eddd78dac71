/*
 * A placeholder panel for the ERROR state, inflated from the error layout. updateState shows the
 * panel and wires the retry button to the supplied callback; every other state hides it.
 * setErrorTextClick instead installs a listener that drops rapid repeated taps through
 * ClickThrottle. Whichever of the two runs last owns the button's click listener.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.R

class CommonExtraErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_common_extra_error_view, this)
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        when (state) {
            ExtraState.ERROR -> {
                show()
                findViewById<View>(R.id.common_extra_retry)?.visibility = VISIBLE
                findViewById<TextView>(R.id.myGame_btn_error_retry)
                    .setOnClickListener {
                        retry()
                    }
            }
            else -> hide()
        }
    }

    fun setErrorTextClick(click: () -> Unit) {
        findViewById<TextView>(R.id.myGame_btn_error_retry).setOnClickListener(RetryClickListener(click))
    }

    private class RetryClickListener(private val retry: () -> Unit) : OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            retry()
        }
    }
}
