/*
 * Room row in game_translate_info holding a source text and dest text for a game, keyed by string
 * id.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "game_translate_info")
data class TapBoxTranslateInfoEntity(
    @PrimaryKey
    val id: String,
    val gameId: Long,
    val version: Long = -1,
    val srcText: String = "",
    val destText: String = "",
    val updateTime: Long = System.currentTimeMillis(),
)
