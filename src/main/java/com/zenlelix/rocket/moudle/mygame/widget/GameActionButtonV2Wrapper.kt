/*
 * Callback that runs the wrapped action each time it is invoked.
 */
package com.zenlelix.rocket.moudle.mygame.widget

import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo

class GameActionButtonV2Wrapper(gameInfo: GameInfo, private val action: Function0<Unit>): Function0<Unit> by {
    action()
}
