/*
 * Bottom-sheet menu of per-game actions, fed to BaseMoreActionDialogFragment through getActions.
 * newInstance stores the GameBean in the arguments under "app_info", and getGameBean reads it back
 * when an action runs. The single action switches region by opening the boost window for the
 * game's package.
 */
package com.zenlelix.rocket.component.switchboost.ui

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.base.BaseMoreActionDialogFragment
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.component.switchboost.R

class MoreActionDialogFragment : BaseMoreActionDialogFragment() {

    private fun getGameBean(): GameBean? {
        // Returns null when the fragment was created without newInstance, and then the action
        // below does nothing.
        return this.arguments?.getParcelable("app_info")
    }

    override fun getActions(): List<Action> {
        val actions = ArrayList<Action>()

        actions.add(Action(
            icon = R.drawable.ic_gb_server,
            title = ResourceUtils.getString(R.string.tap_booster_switch_region),
            action = {
                AppDeviceHelper.triggerPermissionCheck {
                    ActivityUtils.getTopActivity()?.apply {
                        getGameBean()?.let {
                            // The trailing true is a flag passed on to openBoostWindowByPkg.
                            BoostActions.openBoostWindowByPkg(this, it, true)
                        }
                    }
                }
            }
        ))
        return actions
    }


    companion object {
        /**
         * The declared return type is the base BottomSheetDialogFragment, so callers see only the
         * generic dialog API.
         */
        fun newInstance(appInfo: GameBean): BottomSheetDialogFragment {
            val arguments = Bundle()
            arguments.putParcelable("app_info", appInfo)
            val dialogFragment = MoreActionDialogFragment()
            dialogFragment.arguments = arguments
            return dialogFragment
        }
    }
}
