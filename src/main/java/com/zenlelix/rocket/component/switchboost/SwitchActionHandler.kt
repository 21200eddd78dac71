package com.zenlelix.rocket.component.switchboost

import android.content.Context
import com.zenlelix.rocket.component.switchboost.ui.SwitchConfigDialog
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity
import h.a.b.a.a.a
import h.a.b.a.a.c
import h.a.b.a.a.j_2

/**
 * Handle actions about switch feature, include:
 * - open Switch feature
 * - show Switch config dialog
 */
internal class SwitchActionHandler : j_2 {
    override fun getName(): String = "name.switch"
    /**
     * Returns false in every case, even after one of the two actions ran.
     */
    override fun a(cc: a?): Boolean {
        // A null cc or an unknown action name matches neither branch, so nothing opens and nothing
        // is reported.
        if (cc?.q() == "action.switch.entry") {
            val context: Context = cc.v()
            SwitchListActivity.start(context)
            a.Q(cc.s(), c.q())
        } else if (cc?.q() == "action.open.switch_config_dialog") {
            val context: Context = cc.v()
            SwitchConfigDialog.show(context)
            a.Q(cc.s(), c.q())
        }
        return false
    }
}
