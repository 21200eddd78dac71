/*
 * Shows a fixed empty-state layout inflated into itself at construction. updateState ignores the
 * state, error and retry callback, so the view looks the same in every state.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.net.list.extra.ICommonExtraView
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendExtraEmptyViewBinding

class RecommendEmptyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ICommonExtraView(context, attributeSet) {

    init {
        DiscoveryRecommendExtraEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun updateState(state: ExtraState, e: Throwable?, retry: () -> Unit) {
        // 空态视图不随状态变化
    }

}
