/*
 * Serializable optional text; a missing field decodes to null through the default.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.detail

import kotlinx.serialization.Serializable

@Serializable
data class WhatsNew(
    val text: String? = null,
)
