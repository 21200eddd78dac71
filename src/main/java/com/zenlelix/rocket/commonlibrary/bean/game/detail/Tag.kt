/*
 * Decodes an optional numeric id and string value; absent keys give null.
 */
package com.zenlelix.rocket.commonlibrary.bean.game.detail

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val id :Int? = null,
    val value :String? = null
)
