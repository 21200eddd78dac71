/*
 * Routes component calls by action name, either opening the switch boost list screen or showing
 * the settings dialog, and sends a success result for that call ID right after. An action name
 * that matches neither case, or a null call, gets no result from this method.
 */
package com.zenlelix.rocket.component.switchboost

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.zenlelix.rocket.component.switchboost.ui.SwitchConfigDialog
import com.zenlelix.rocket.component.switchboost.ui.SwitchListActivity

internal class SwitchCcComponent : IComponent {

    override fun getName(): String = "name.switch"

    override fun onCall(cc: CC?): Boolean {
        when(cc?.actionName) {
            // 跳转到开关加速列表页
            "action.switch.entry" -> {
                SwitchListActivity.start(cc.context)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            // 显示相关设置弹窗
            "action.open.switch_config_dialog" -> {
                SwitchConfigDialog.show(cc.context)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
        }
        // False is returned for every action, matched or not, after any result has already been
        // sent above.
        return false
    }

}
