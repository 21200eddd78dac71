/*
 * Serializable review body holding optional text, null when the field is missing.
 */
package com.zenlelix.rocket.commonlibrary.bean.reviews

import kotlinx.serialization.Serializable

@Serializable
data class TapContent(
    val text: String? = null
)
