/*
 * Routes component calls by action name to a TapBox answer and replies through CC.sendCCResult.
 * The fixed-value actions reply at once and fall through to return false. The import dialog and
 * the plugin check reply later, from button callbacks or a coroutine, and return true so that CC
 * waits for that later result. A null call or an unknown action sends nothing and returns false.
 */
package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.component.tapbox.dialog.helper.TapBoxDialogHelper
import com.zenlelix.rocket.component.tapbox.feature.game.TapBoxGameListFragment
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Component entry that answers TapBox actions and sends the results back to the caller.
 */
class TapBoxComponent : IComponent {

    override fun getName(): String = "name.tapBox"

    override fun onCall(cc: CC?): Boolean {
        when(cc?.actionName) {
            "action.tapBox.show.import.dialog" -> {
                // Without an activity no dialog can be shown, so an error result is sent right
                // away and false is returned because that reply is already delivered.
                val activity = cc.context.findActivity() ?: run {
                    CC.sendCCResult(cc.callId, CCResult.error(""))
                    return false
                }
                val gameBean = cc.getParamItem<Any>("key.tapBox.gameInfo") as GameBean

                // The same result key carries 1 when the user confirms and 0 when the user
                // cancels, sent from whichever button is pressed.
                TapBoxDialogHelper.showImportDialog(activity, gameBean,
                    onConfirm = {
                        CC.sendCCResult(cc.callId, CCResult.success("key.tapBox.import.dialog.result", 1))
                    },
                    onCancel = {
                        CC.sendCCResult(cc.callId, CCResult.success("key.tapBox.import.dialog.result", 0))
                    }
                )
                return true
            }
            "action.tapBox.fragment" -> {
                CC.sendCCResult(cc.callId, CCResult.success("component.key.fragment", TapBoxGameListFragment()))
            }
            "action.tapBox.process" -> {
                // The value is derived from the caller's package, so for a package a.b the reply
                // is "a.b:va_core"; this branch and the next two reply synchronously.
                CC.sendCCResult(cc.callId, CCResult.success("key.tapBox.process", "${cc.context.packageName}:va_core"))
            }
            "action.tapBox.pkg" -> {
                CC.sendCCResult(cc.callId, CCResult.success("key.tapBox.ext.pkg", "${cc.context.packageName}.sandbox.addon"))
            }
            "action.tapBox.check.plugin" -> {
                // Loading and checking plugins runs on the IO dispatcher, off the calling thread;
                // the reply is true only for PASS, and every other check result gives false.
                CoroutineScope(Dispatchers.IO).launch {
                    val gameInfo = cc.getParamItem<Any>("key.tapBox.gameInfo") as GameBean
                    val plugins = TapBoxPluginHelper.loadPlugins(false)
                    val checkResult = TapBoxPluginHelper.checkPrerequisites(plugins, gameInfo)
                    val resultBool = (checkResult == TapBoxPluginHelper.InstallCheckResult.PASS)
                    CC.sendCCResult(cc.callId, CCResult.success("key.tapBox.check.plugin.result", resultBool))
                }
                return true
            }
        }
        return false
    }

}
