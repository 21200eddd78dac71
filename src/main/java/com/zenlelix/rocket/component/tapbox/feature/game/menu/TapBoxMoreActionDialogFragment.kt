/*
 * Dialog that lists the more actions for one game, read from its navigation arguments and built by
 * the same GameMoreActions call that the list row uses.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.menu

import androidx.navigation.fragment.navArgs
import com.zenlelix.rocket.commonlibrary.base.BaseMoreActionDialogFragment
import com.zenlelix.rocket.component.tapbox.feature.game.action.GameMoreActions

class TapBoxMoreActionDialogFragment : BaseMoreActionDialogFragment() {

    private val args by navArgs<TapBoxMoreActionDialogFragmentArgs>()
    private val gameBean
        get() = args.gameBean

    override fun getActions(): List<Action> {
        return GameMoreActions.buildActions(requireContext(), gameBean)
    }
}
