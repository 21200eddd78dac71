/*
 * Builds an action button for game states whose inner view is styled by an integer theme read from
 * the layout attributes. The theme is read in initAttributes and passed to SwitchGameActionView
 * when the base asks for the core view. Clicks and state changes go through a
 * GameActionPresenterImpl.
 */
package com.zenlelix.rocket.component.switchboost.widget.switchbtn

import android.content.Context
import android.util.AttributeSet
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionButton
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionCoreView
import com.zenlelix.rocket.component.switchboost.R
import com.zenlelix.rocket.commonlibrary.widget.button.ActionPresenter
import com.zenlelix.rocket.commonlibrary.widget.button.EventListener
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionPresenterImpl
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState

class SwitchGameActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseActionButton<GameActionState>(context, attrs, defStyleAttr) {
    /**
     * Stays 0 unless the layout sets button_theme; the view treats only 1 as dark.
     */
    var theme: Int = 0

    private fun readThemeAttr(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): Int {
        // Without attributes, as when the button is built from code, the light theme 0 is used.
        if (attrs == null) return 0
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchGameActionButton)
        val type = a.getInt(R.styleable.SwitchGameActionButton_button_theme, 0)
        // The typed array is recycled only after the value has been copied out of it.
        a.recycle()
        return type
    }
    override fun createCoreView(context: Context): BaseActionCoreView {
        return SwitchGameActionView(context, theme = theme)
    }

    override fun createPresenter(
        context: Context,
        change: EventListener<GameActionState>
    ): ActionPresenter<GameActionState> = GameActionPresenterImpl(context, change, null)

    /**
     * The base reads the attributes before it creates the core view, so the view gets the theme.
     */
    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        super.initAttributes(context, attrs, defStyle)
        theme = readThemeAttr(context, attrs, defStyle)
    }
}
