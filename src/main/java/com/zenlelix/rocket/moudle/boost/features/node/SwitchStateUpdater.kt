/*
 * Sets the auto boost switch to the opposite of the captured state; this does nothing when the
 * binding is null.
 */
package com.zenlelix.rocket.moudle.boost.features.node

/**
 * 切换开关更新器。
 *
 * 将开关恢复为切换前的状态。
 */
internal class SwitchStateUpdater(
    private val activity: NodeListActivity, private val isChecked: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.binding?.autoBoostSwitch?.isChecked = !isChecked
    }
}
