/*
 * Describes one downloadable translation package for a game, decoded from JSON with
 * kotlinx.serialization under snake_case keys.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.remote.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, giving null, or 0.0
 * for size.
 */
@Serializable
data class TranslatePackageBean(

    @SerialName("game_id")
    val gameId: Long? = null,

    @SerialName("latest")
    val latestVersion: Long? = null,

    @SerialName("latest_package_url")
    val url: String? = null,

    @SerialName("src_lang")
    val srcLangCode: String? = null,

    @SerialName("dest_lang")
    val destLangCode: String? = null,

    @SerialName("size")
    val size: Double = 0.0

)
