/*
 * Holds a game list plus version and update flag; missing values default to an empty list, an
 * empty version and false.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

import com.zenlelix.rocket.brirorex.repository.database.bean.BoosterGameBean

@Keep
data class ResponseGames(
    val games: List<BoosterGameBean> = arrayListOf(),
    val version: String = "",
    val update: Boolean = false,
)
