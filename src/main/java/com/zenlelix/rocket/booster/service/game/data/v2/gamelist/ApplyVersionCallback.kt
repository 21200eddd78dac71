/*
 * Stamps the given version onto every held game bean in place, then saves the whole list through
 * the repository.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.gamelist

import com.zenlelix.rocket.booster.service.game.data.v2.repository.GameRepository
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean

internal class ApplyVersionCallback(private val repo: GameRepository, private val boost: List<GameBean>) : (String) -> Unit {
	override fun invoke(version: String) {
		boost.forEach { it.version = version }
		repo.saveGames(boost)
	}
}
