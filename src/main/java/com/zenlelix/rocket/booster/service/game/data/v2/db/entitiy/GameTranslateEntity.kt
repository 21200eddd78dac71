package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The translation package version stored for one game; its rows are in game_translate_info.
 */
@Entity(tableName = "game_translate")
data class GameTranslateEntity(
    @PrimaryKey
    val gameId: Long,
    val version: Long,
)
