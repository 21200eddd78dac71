/*
 * Zero-argument callback that only forwards to the wrapped cancel function.
 */
package com.zenlelix.rocket.moudle.boost.features.node

/**
 * 取消动作封装。
 */
internal class CancelAction(private val cancelUnit: () -> Unit) : () -> Unit {

    override fun invoke() {
        cancelUnit.invoke()
    }
}
