/*
 * Handles calls on the CC component bus under the name "name.switch", dispatching on the action
 * name. "action.switch.entry" opens the switch list screen and "action.open.switch_config_dialog"
 * shows the config dialog; each of them then sends a success result for the call id.
 */
package com.zenlelix.rocket.component.switchboost

import android.content.Context
import com.zenlelix.rocket.component.switchboost.ui.SwitchConfigDialog
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

/**
 * Handle actions about switch feature, include:
 * - open Switch feature
 * - show Switch config dialog
 */
internal class SwitchActionHandler : IComponent {
    override fun getName(): String = "name.switch"
    /**
     * Returning false tells CC no result will come later, since any result is already sent before
     * returning.
     */
    override fun onCall(cc: CC?): Boolean {
        if (cc?.actionName == "action.switch.entry") {
            val context: Context = cc.context
            SwitchListActivity.start(context)
            CC.sendCCResult(cc.callId, CCResult.success())
        } else if (cc?.actionName == "action.open.switch_config_dialog") {
            val context: Context = cc.context
            SwitchConfigDialog.show(context)
            CC.sendCCResult(cc.callId, CCResult.success())
        }
        return false
    }
}
