/*
 * Kodein type token that carries the GameRepository type for dependency lookups.
 */
package com.zenlelix.rocket.component.tapbox.viewmodel

import com.zenlelix.rocket.game.repository.GameRepository
import org.kodein.type.TypeReference

internal class GameRepositoryTypeToken : TypeReference<GameRepository>()
