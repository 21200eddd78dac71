/*
 * Handles a click on a game action button by choosing between a download check and a direct
 * launch. The download check runs only when every condition holds: the bean is non-null, it is not
 * a tap box, BoosterState2 does not report its package as locked, it has split APKs, and either
 * sandboxing is enabled or GMS is not installed. Otherwise helper.launchGame runs, even when the
 * bean is null.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import android.view.View
import com.zenlelix.rocket.commonlibrary.bean.ext.packageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isTapBox
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.booster.action.hasSplitApks
import com.zenlelix.rocket.booster.action.isSandboxEnabled

internal class GameActionClickHandler(
    private val bean: GameBean?,
    private val view: View,
    private val helper: GameActionButtonHelper
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val _bean = bean
        if (_bean != null && !_bean.isTapBox && !BoosterState2.isLocked(_bean.packageName) && _bean.hasSplitApks && (_bean.isSandboxEnabled || !GameLauncher.isGmsInstalled(view.context))) {
            helper.checkDownload(view, _bean, DownloadCheckAction(helper, view, _bean))
        } else {
            helper.launchGame(view.context, _bean)
        }
    }
}
