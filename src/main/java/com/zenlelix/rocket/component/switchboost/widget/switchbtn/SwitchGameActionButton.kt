package com.zenlelix.rocket.component.switchboost.widget.switchbtn

import android.content.Context
import android.util.AttributeSet
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionButton
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionCoreView
import com.zenlelix.rocket.component.switchboost.R
import download.model.DownloadState
import app.gameaction.GameActionStatusBinder
import game.extra.GameStatusView
import game.extra.ValueCallback2

class SwitchGameActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseActionButton(context, attrs, defStyleAttr) {
    var theme: Int = 0

    private fun readThemeAttr(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): Int {
        // No XML attributes means theme 0, the light style.
        if (attrs == null) return 0
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchGameActionButton)
        val type = a.getInt(R.styleable.GameActionButton_button_theme, 0)
        // The TypedArray must be recycled after reading; the value is copied out before that.
        a.recycle()
        return type
    }
    override fun createCoreView(context: Context): BaseActionCoreView {
        return SwitchGameActionView(context, theme = theme)
    }

    override fun createPresenter(
        context: Context,
        change: ValueCallback2<DownloadState>
    ): GameStatusView<DownloadState> = GameActionStatusBinder(context, change)

    /**
     * theme is set only after super.initView returns, so a core view created during that call gets
     * theme 0.
     */
    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        theme = readThemeAttr(context, attrs, defStyleAttr)
    }
}
