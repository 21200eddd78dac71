/*
 * Empty-state view that inflates its layout into itself and only toggles its own visibility. It
 * shows for EMPTY and, for ERROR, only when the error yields a log string; every other state hides
 * it.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.extension.toLogString
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.mygame.databinding.MygameLayoutExtraEmptyViewBinding

class MyGameEmptyViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    init {
        // attachToParent is true, so the inflated layout becomes this view's child.
        MygameLayoutExtraEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun updateState(state: ExtraState, e: Throwable?, retry: () -> Unit) {
        when (state) {
            ExtraState.EMPTY -> show()
            ExtraState.ERROR -> {
                // A null error gives a null string through the safe call, so ERROR with no
                // Throwable hides the view.
                if (e?.toLogString() != null) {
                    show()
                } else {
                    hide()
                }
            }
            else -> hide()
        }
    }

}
