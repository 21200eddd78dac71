package com.zenlelix.rocket.component.tapbox

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.component.tapbox.dialog.helper.TapBoxDialogHelper
import com.zenlelix.rocket.component.tapbox.feature.game.TapBoxGameListFragment
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import h.a.b.a.a.a
import h.a.b.a.a.c
import h.a.b.a.a.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1
import kotlinx.coroutines.launch

/**
 * Component entry that answers TapBox actions and sends the results back to the caller.
 */
class TapBoxComponent : j_2 {

    override fun getName(): String = "name.tapBox"

    /**
     * Returns true only for the import dialog and the plugin check, whose replies come later; the
     * other known actions reply at once and return false, as do null or unknown actions.
     */
    override fun a(cc: a?): Boolean {
        when(cc?.q()) {
            "action.tapBox.show.import.dialog" -> {
                // Without an activity the dialog cannot be shown, so the caller gets an immediate
                // reply and false.
                val activity = cc.v().findActivity() ?: run {
                    a.Q(cc.s(), c.d(""))
                    return false
                }
                // The cast throws if the extra is missing or is not a GameBean.
                val gameBean = cc.x("key.tapBox.gameInfo") as GameBean

                TapBoxDialogHelper.showImportDialog(activity, gameBean,
                    onConfirm = {
                        a.Q(cc.s(), c.r("key.tapBox.import.dialog.result", 1))
                    },
                    onCancel = {
                        a.Q(cc.s(), c.r("key.tapBox.import.dialog.result", 0))
                    }
                )
                return true
            }
            "action.tapBox.fragment" -> {
                a.Q(cc.s(), c.r("component.key.fragment", TapBoxGameListFragment()))
            }
            "action.tapBox.process" -> {
                // Example: package "x.y" gives process "x.y:va_core"; a null context yields
                // "null:va_core".
                a.Q(cc.s(), c.r("key.tapBox.process", "${cc.v()?.packageName}:va_core"))
            }
            "action.tapBox.pkg" -> {
                a.Q(cc.s(), c.r("key.tapBox.ext.pkg", "${cc.v()?.packageName}.sandbox.addon"))
            }
            "action.tapBox.check.plugin" -> {
                // The check runs off the calling thread, so true is returned before the result is
                // sent.
                CoroutineScope(e1.b()).launch {
                    val gameInfo = cc.x("key.tapBox.gameInfo") as GameBean
                    val plugins = TapBoxPluginHelper.loadPlugins(false)
                    val checkResult = TapBoxPluginHelper.checkPrerequisites(plugins, gameInfo)
                    // Only PASS counts as success; every other check result is reported as false.
                    val resultBool = (checkResult == TapBoxPluginHelper.InstallCheckResult.PASS)
                    a.Q(cc.s(), c.r("key.tapBox.check.plugin.result", resultBool))
                }
                return true
            }
        }
        return false
    }

}
