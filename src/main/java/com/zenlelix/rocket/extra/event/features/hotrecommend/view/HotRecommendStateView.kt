/*
 * Forwards each list state change to the error, loading and empty child views held in one inflated
 * binding, so each child decides its own visibility.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.extra.event.databinding.LayoutHotRecommendExtraViewBinding

/**
 * 组合布局，管理 loading, error，empty 情况
 */
internal class HotRecommendStateView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ICommonExtraView(context, attr, defStyle) {

    private val binding: LayoutHotRecommendExtraViewBinding = LayoutHotRecommendExtraViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override fun updateState(state: ExtraState, error: Throwable?, retry: () -> Unit) {
        binding.error.updateState(state, error, retry)
        // Only the error child receives the throwable. The loading and empty children get null, so
        // the empty child hides itself in the ERROR state.
        binding.loading.updateState(state, null, retry)
        binding.emptyView.updateState(state, null, retry)
        // This method only ever hides the container, on LOADED; nothing here sets it back to
        // visible.
        if (state == ExtraState.LOADED) {
            visibility = View.GONE
        }
    }
}
