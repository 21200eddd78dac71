package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per package name; a second insert for the same pkg hits the key.
 */
@Entity(tableName = "TapBoxInfoLocalBean")
class TapBoxInfoEntity(
    @PrimaryKey
    val pkg: String,
    val time: Long
)
