package com.zenlelix.rocket.game.business

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.booster.service.game.data.v2.utils.GameDataDBClearHelper

/**
 * The game library's repository, bound by GameConfig. The app start calls cleanOldData to drop the
 * game databases and files that older versions left behind.
 */
class GameRepository {

    fun cleanOldData() {
        GameDataDBClearHelper.clearAll(BaseApplication.instance)
    }
}
