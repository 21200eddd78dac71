/*
 * Room row in game_region keyed by regionId. The defaults allow building it with no arguments.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "game_region"
)
data class RegionEntity(
    @PrimaryKey
    val regionId: Long = 0,
    val regionName: String = "",
    val lang: String = ""
)
