/*
 * Callback for a boolean dialog result: it saves the inverse as the hide-played-game-dialog
 * setting, then runs the wrapped action.
 */
package com.zenlelix.rocket.moudle.mygame.item

import com.zenlelix.rocket.commonlibrary.livedata.AppSettings

class BooleanResultCallback internal constructor(private val action: () -> Unit) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        AppSettings.setHidePlayedGameDialog(!result)
        action.invoke()
    }
}
