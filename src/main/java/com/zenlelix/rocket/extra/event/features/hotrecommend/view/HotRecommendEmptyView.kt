/*
 * Empty-state panel for the hot recommend list. It inflates its layout into itself and shows or
 * hides itself from the list state it receives, never calling the retry callback.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.extension.toLogString
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.extra.event.databinding.LayoutHotRecommendEmptyViewBinding

internal class HotRecommendEmptyView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ICommonExtraView(context, attr, defStyle) {

    init {
        LayoutHotRecommendEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        // EMPTY always shows the panel; every state other than EMPTY or ERROR hides it.
        when (state) {
            ExtraState.EMPTY -> {
                show()
            }
            ExtraState.ERROR -> {
                // A null error hides the panel in ERROR. Otherwise the panel is shown only when
                // toLogString gives a non-null result.
                if (error?.toLogString() == null) {
                    hide()
                } else {
                    show()
                }
            }
            else -> hide()
        }
    }
}
