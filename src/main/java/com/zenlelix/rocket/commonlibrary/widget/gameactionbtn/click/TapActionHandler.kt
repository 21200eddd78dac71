/*
 * Sets the presenter's button state for a game from its tap-box update and install status. For a
 * tap box with an update available, InstallIng is shown while the tap box server reports the
 * package as installing. In every other case, including any non-tap-box game, Download is shown.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click

import com.zenlelix.rocket.commonlibrary.bean.ext.packageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.packagemanager.TapPackageManager

internal class TapActionHandler(
    private val tapBox: Boolean,
    private val app: GameBean,
    private val presenter: GameActionPresenterImpl
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // tapBox is tested first, so TapPackageManager is queried only for tap boxes.
        if (tapBox && TapPackageManager.getLazyInstance().isUpdateAvailable(app.packageName)) {
            // A package not being installed shows Existed rather than InstallIng.
            if (tapBox && !presenter.getTapBoxServer().isNotInstalling(app.packageName)) {
                presenter.setStatusFrom(GameActionState.InstallIng())
            } else {
                presenter.setStatusFrom(GameActionState.Existed())
            }
        } else {
            presenter.setStatusFrom(GameActionState.Download())
        }
    }
}
