/*
 * A FrameLayout base for action views that holds an optional presenter and, as a GameActionState
 * listener, hands each event to the subclass's updateStatus.
 */
package com.zenlelix.rocket.commonlibrary.widget.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState

abstract class BaseActionCoreView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle),
    EventListener<GameActionState> {

    /**
     * Nullable and never set in this class; callers assign it.
     */
    var presenter: ActionPresenter<GameActionState>? = null

    abstract fun updateStatus(status: GameActionState)

    override fun onEvent(event: GameActionState) = updateStatus(event)
}
