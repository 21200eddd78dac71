/*
 * Hosts a game action button whose inner view, layout and presenter depend on XML attributes, and
 * forwards each game status change and click to optional lambdas. initAttributes must run before
 * the base class creates the core view, because createCoreView and addCoreView read the theme,
 * style and download text it sets. The presenter reports status through StatusForwarder.
 * StatusForwarder first updates the base listener and then calls statusListener. Clicks go to
 * clickListener.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenlelix.rocket.commonlibrary.widget.button.ActionPresenter
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionButton
import com.zenlelix.rocket.commonlibrary.widget.button.BaseActionCoreView
import com.zenlelix.rocket.commonlibrary.widget.button.EventListener
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionPresenterImpl
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.core.GameActionCoreLiteView
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.core.GameActionCoreView
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.tap.common.R

class GameActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseActionButton<GameActionState>(context, attrs, defStyle) {

    var clickListener: ((GameActionState) -> Unit)? = null

    /**
     * Assigning a listener replays the current status to it at once, so a listener set late still
     * sees the present state; before a status exists nothing is replayed.
     */
    var statusListener: ((GameActionState) -> Unit)? = null
        set(value) {
            field = value
            delegate.getCurStatus()?.let { value?.invoke(it) }
        }

    /** The status the button shows now, null before its game is set. */
    val curStatus: GameActionState?
        get() = delegate.getCurStatus()

    //down text resource id
    var downloadTextResId: Int = R.string.myGamesListButtonTextBoostingDownload

    var theme: Int = 0

    var style: Int = 0

    /**
     * Each status goes to the base class's change listener first and then to statusListener.
     * statusListener is read at event time, so replacing it takes effect on the next event.
     */
    class StatusForwarder(val change: EventListener<GameActionState>, private val button: GameActionButton)
        : EventListener<GameActionState> {
        override fun onEvent(status: GameActionState) {
            change.onEvent(status)
            button.statusListener?.invoke(status)
        }
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Without XML attributes the defaults stay: theme 0, style 0 and the default download
        // text. This runs from the base constructor, before this class's property initializers,
        // so the default text is set here for the core view created next.
        downloadTextResId = R.string.myGamesListButtonTextBoostingDownload
        if (attrs == null)
            return
        // Missing attributes fall back to theme 0, style 0 and the default download text. The
        // TypedArray must be recycled after its last read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.GameActionButton)
        theme = a.getInt(R.styleable.GameActionButton_button_theme, 0)
        style = a.getInt(R.styleable.GameActionButton_button_style, 0)
        downloadTextResId = a.getResourceId(R.styleable.GameActionButton_button_download_text,
                R.string.myGamesListButtonTextBoostingDownload)
        a.recycle()
    }

    override fun addCoreView() {
        // Style 1 makes the core view fill the button in both directions; every other style uses
        // the base class's layout.
        if (style == 1) {
            addView(coreView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else {
            super.addCoreView()
        }
    }

    override fun createCoreView(context: Context): BaseActionCoreView {
        // Style 2 picks the lite view, which takes only the theme, so the download text goes
        // unused; every other style, 0 and 1 included, builds the full view.
        return if (style == 2) {
            GameActionCoreLiteView(context, theme= theme)
        } else {
            GameActionCoreView(context, theme= theme, style = style, downloadTextResId = downloadTextResId)
        }
    }

    override fun createPresenter(context: Context, change: EventListener<GameActionState>): ActionPresenter<GameActionState> {
        // clickListener is looked up at click time, so it may be set after the presenter is built;
        // while it is null, clicks are dropped.
        return GameActionPresenterImpl(context, StatusForwarder(change, this), {
            clickListener?.invoke(it)
        })
    }

    override fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // The base attributes are read before this class's attributes.
        super.initAttributes(context, attrs, defStyle)
        parseAttributes(context, attrs, defStyle)
    }

}
