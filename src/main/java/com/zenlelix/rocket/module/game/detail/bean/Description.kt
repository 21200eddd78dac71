/*
 * Serializable holder for a single optional text value.
 */
package com.zenlelix.rocket.module.game.detail.bean

import kotlinx.serialization.Serializable

/**
 * Because text defaults to null, input missing that field still decodes.
 */
@Serializable
data class Description(
    val text: String? = null,
)
