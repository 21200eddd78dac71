/*
 * One serializable lab entry; both fields default to null when missing from the input.
 */
package com.zenlelix.rocket.module.laboratory.bean

import kotlinx.serialization.Serializable

@Serializable
data class LaboratoryItem(
    val content: String? = null,
    val type: String? = null,
)
