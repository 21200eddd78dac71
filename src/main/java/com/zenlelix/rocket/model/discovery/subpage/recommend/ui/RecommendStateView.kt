/*
 * Combines error, loading and empty views from one inflated layout and routes each list state to
 * them. The error and loading child views get every state, error and retry callback and handle
 * them themselves. This view toggles only the empty child.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendExtraViewBinding

class RecommendStateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ICommonExtraView(context, attributeSet) {

    private val binding: DiscoveryRecommendExtraViewBinding = DiscoveryRecommendExtraViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override fun updateState(state: ExtraState, e: Throwable?, retry: () -> Unit) {
        // Every call forwards to both child views, whatever the state.
        binding.also {
            // The error view and the loading view both receive e.
            it.errorView.updateState(state, e, retry)
            it.loadingView.updateState(state, e, retry)
            it.emptyView.also { emptyView ->
                if (state === ExtraState.EMPTY) {
                    emptyView.show()
                } else {
                    emptyView.hide()
                }
            }
        }
    }
}
