/*
 * Room row in SwitchInfoLocalBean: the package name is the primary key in column pkg, stored
 * alongside a time value.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.db.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SwitchInfoLocalBean")
class SwitchInfoEntity(
    @PrimaryKey
    @ColumnInfo(name = "pkg")
    val packageName: String,
    val time: Long
)
