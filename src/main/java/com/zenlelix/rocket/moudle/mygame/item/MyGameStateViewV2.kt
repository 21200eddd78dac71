/*
 * Composite list-state view that passes each ExtraState to its progress, retry and empty children.
 * It hides itself once loading finishes.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.mygame.databinding.MygameLayoutCommonExtraViewBinding

class MyGameStateViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ICommonExtraView(context, attrs, defStyleAttr) {

    private val binding = MygameLayoutCommonExtraViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun updateState(state: ExtraState, e: Throwable?, retry: () -> Unit) {
        // Only the progress child receives the Throwable; retry and empty get null. A ERROR on
        // MyGameEmptyViewV2 with null therefore hides it.
        binding.progress.updateState(state, e, retry)
        binding.retry.updateState(state, null, retry)
        binding.emptyLayout.updateState(state, null, retry)
        // Nothing in this method makes the view visible again after LOADED.
        if (state == ExtraState.LOADED) visibility = GONE

    }

}
