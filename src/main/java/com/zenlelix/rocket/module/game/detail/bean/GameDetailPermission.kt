/*
 * Holds one permission entry for kotlinx.serialization, with title and description in three
 * variants each.
 */
package com.zenlelix.rocket.module.game.detail.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode as null.
 */
@Serializable
data class GameDetailPermission(
    val permission: String? = null,
    val level: String? = null,
    val title: String? = null,
    val title_hant: String? = null,
    val title_en: String? = null,
    val description: String? = null,
    val description_hant: String? = null,
    val description_en: String? = null,
)
