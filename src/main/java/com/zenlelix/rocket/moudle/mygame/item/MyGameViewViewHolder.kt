/*
 * Game row for the My Games list. It tracks a GameOperator from the assistant repository, keyed by
 * the game's package name. The field starts from the repository LiveData's current value, and it
 * serves as the backing store for the base class's gameOperator property. Observers are added and
 * removed on the same LiveData. The more-actions dialog is opened through the hosting
 * FragmentActivity.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperator
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.BaseGameViewHolder
import com.zenlelix.rocket.moudle.mygame.MoreActionDialogFragment
import com.zenlelix.rocket.moudle.mygame.boost.AssistantRepository as GameOperatorRepo
import java.lang.ref.WeakReference

class MyGameViewViewHolder(parent: ViewGroup) : BaseGameViewHolder(
    parent, FromPage.MyGame
) {
    /**
     * Takes a one-time snapshot of the LiveData value and stays null when the game has no package
     * name.
     */
    private var latestGameOperator: GameOperator? = getGame().getPackageName()?.let {
        GameOperatorRepo.getGameOperatorLiveData(it).value
    }

    override fun registerObservers() {
        super.registerObservers()
        getGame().getPackageName()?.let {
            // observeForever ignores lifecycle, so unregisterObservers must run for every
            // registration. Both calls look up the LiveData by package name, and removal reaches
            // this observer only while getGame() still has the same package.
            GameOperatorRepo.getGameOperatorLiveData(it).observeForever(getOperatorObserver())
        }
    }


    override fun unregisterObservers() {
        super.unregisterObservers()
        getGame().getPackageName()?.let {
            GameOperatorRepo.getGameOperatorLiveData(it).removeObserver(getOperatorObserver())
        }
    }


    override var gameOperator: GameOperator?
        get() = latestGameOperator
        set(op) {
            latestGameOperator = op
        }

    override fun showMoreMenu(anchor: View, parent: View) {
        val moreDialog = MoreActionDialogFragment.newInstance(getGame())
        dialogRef = WeakReference(moreDialog)
        // The dialog is created before this check, so a non-FragmentActivity context leaves it
        // built but never shown.
        val activity = (anchor.context as? FragmentActivity) ?: return
        // The tag includes the row position: position 3 gives "moreActionDialogFragment3".
        activity.supportFragmentManager?.let { manager ->
            dialogRef.get()?.show(manager, "moreActionDialogFragment${getGamePosition()}")
        }
    }
}
