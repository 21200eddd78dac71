/*
 * Click callback: each time it is invoked, GameJumper opens the given game from the given
 * activity.
 */
package com.zenlelix.rocket.moudle.mygame.widget

import android.app.Activity
import com.zenlelix.rocket.booster.jump.GameJumper
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo

class GameActionButtonV2ClickAction(private val gameInfo: GameInfo, private val activity: Activity):
        Function0<Unit> by {
    GameJumper.jump(activity, gameInfo)
}
