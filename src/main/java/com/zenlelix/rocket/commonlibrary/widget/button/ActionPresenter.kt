/*
 * A presenter contract that binds a state of type T to a View, follows window attach and detach,
 * reports its current state and is re-pointed at a game through update.
 */
package com.zenlelix.rocket.commonlibrary.widget.button

import android.view.View
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

interface ActionPresenter<T> {
    /**
     * 绑定UI和状态
     */
    fun bind(view: View, state: T)

    fun onAttachedToWindow()
    fun onDetachedFromWindow()

    /**
     * 获取当前游戏的状态
     */
    fun getCurStatus(): T?

    /**
     * 更新当前绑定的游戏
     */
    fun update(
        viewPos: Long,
        viewModel: GameBean?,
        game: GameExtra? = null
    )
}
