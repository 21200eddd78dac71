package com.zenlelix.rocket.commonlibrary.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState

/**
 * A button made of a core view that draws the state and a presenter that works the state out.
 * The presenter reports each state to the core view, and the core view hands clicks back to the
 * presenter. Attributes are read before the core view is created, so subclasses can pick it by
 * style.
 */
abstract class BaseActionButton<T : GameActionState> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    protected val coreView: BaseActionCoreView
    protected val delegate: ActionPresenter<T>

    init {
        initAttributes(context, attrs, defStyle)
        coreView = createCoreView(context)
        addCoreView()
        @Suppress("UNCHECKED_CAST")
        delegate = createPresenter(context, coreView as EventListener<T>)
        @Suppress("UNCHECKED_CAST")
        coreView.presenter = delegate as ActionPresenter<GameActionState>
    }

    protected open fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {}

    protected abstract fun createCoreView(context: Context): BaseActionCoreView

    protected abstract fun createPresenter(context: Context, change: EventListener<T>): ActionPresenter<T>

    protected open fun addCoreView() {
        addView(coreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Binds the game shown at viewPos; the presenter then reports its state.
     */
    fun update(viewPos: Long, game: GameBean?, extra: GameExtra? = null) {
        delegate.update(viewPos, game, extra)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        delegate.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.onDetachedFromWindow()
    }
}
