/*
 * Holds an optional text field; a missing JSON key decodes to null.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.detail

import kotlinx.serialization.Serializable

@Serializable
data class Description(
    val text :String? = null,
)
