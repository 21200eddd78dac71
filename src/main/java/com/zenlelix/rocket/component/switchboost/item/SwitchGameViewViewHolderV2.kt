/*
 * Row view holder for the switch game list, built on BaseGameViewHolder with FromPage.SwitchList.
 * The "more" entry appears only for games that have regions and opens a bottom-sheet action dialog
 * for that game.
 */
package com.zenlelix.rocket.component.switchboost.item

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.bean.ext.hasRegions
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.BaseGameViewHolder
import com.zenlelix.rocket.component.switchboost.ui.MoreActionDialogFragment
import java.lang.ref.WeakReference

class SwitchGameViewViewHolderV2(parent: ViewGroup) : BaseGameViewHolder(
    parent, FromPage.SwitchList
) {

    override fun shouldShowMore(): Boolean {
        return getGame().hasRegions()
    }

    override fun showMoreMenu(attachView: View, itemView: View) {
        // The dialog is held weakly through the inherited field, so this holder does not keep a
        // dismissed dialog alive.
        dialogRef = WeakReference(MoreActionDialogFragment.newInstance(getGame()))
        val activity: FragmentActivity = attachView.context as? FragmentActivity ?: return
        // Adding the row position to the tag gives each row's dialog its own fragment tag.
        dialogRef.get()?.show(activity.supportFragmentManager, "moreActionDialogFragment" + getGamePosition())
    }
}
