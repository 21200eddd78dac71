/*
 * Bundles one GameBean with its announcements and operator items as a single read-only value with
 * value equality.
 */
package com.zenlelix.rocket.component.tapbox.info

import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorItems

data class GameInfoWithBusinessInfo(val gameInfo: GameBean, val announcements: List<GameOperatorItems>, val operatorItems: List<GameOperatorItems>)
