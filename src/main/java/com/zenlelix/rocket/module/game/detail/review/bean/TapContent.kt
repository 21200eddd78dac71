/*
 * Serializable wrapper for a review's text, which is null when absent.
 */
package com.zenlelix.rocket.module.game.detail.review.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapContent(
    val text: String? = null,
)
