/*
 * Shows a game row on top of BaseGameViewHolder for the TapBoxList page. bindInfo supplies the
 * game along with its operator items and announcements, and a caller-set callback replaces the
 * base class's more menu. The more button appears only when the base class allows it and
 * GameMoreActions builds at least one action for the current game, which keeps the button in line
 * with the dialog's action list.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.holder

import android.view.View
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.BaseGameViewHolder
import com.zenlelix.rocket.component.tapbox.feature.game.action.GameMoreActions
import com.zenlelix.rocket.component.tapbox.info.GameInfoWithBusinessInfo

class TapBoxGameViewViewHolder(parent: ViewGroup) :
    BaseGameViewHolder(parent, FromPage.TapBoxList) {
    private var info: GameInfoWithBusinessInfo? = null
    /**
     * Defaults to a no-op, so a tap on more before setMoreAction is called does nothing.
     */
    internal var moreAction: (GameBean) -> Unit = {}

    fun bindInfo(info: GameInfoWithBusinessInfo?) {
        this.info = info
        // A null info clears the stored field but leaves the previously bound game and operator on
        // the row.
        info?.let {
            // The operator is assigned before setGame, so it is already in place when the game is
            // bound.
            gameOperator = GameOperator(it.gameInfo.gameId.toString(), it.operatorItems, it.announcements)
            setGame(it.gameInfo)
        }
    }

    fun setMoreAction(moreAction: (GameBean) -> Unit) {
        this.moreAction = moreAction
    }

    override fun shouldShowMore(): Boolean {
        return super.shouldShowMore()
            && !GameMoreActions.buildActions(itemView.context, getGame()).isEmpty()
    }

    /**
     * Ignores both views and passes only the current game to the callback.
     */
    override fun showMoreMenu(attachView: View, itemView: View) {
        moreAction(getGame())
    }
}
