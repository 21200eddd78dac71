/*
 * Callback that selects an optional node through the activity's view model, then reports the apply
 * to the activity.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2

/**
 * Bean 应用动作。
 *
 * 应用所选的加速器节点后执行后续处理。
 */
internal class BeanApplyAction(
    private val bean: BoosterNodeBean2?, private val activity: NodeListActivity
) : () -> Unit {

    override fun invoke() {
        bean?.let { activity.viewModel.selectNode(it) }
        // Runs even when no node was given.
        activity.onNodeApplied()
    }
}
