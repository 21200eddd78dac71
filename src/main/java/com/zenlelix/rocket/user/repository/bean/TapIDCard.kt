/*
 * A serializable label and value pair, both nullable and null by default.
 */
package com.zenlelix.rocket.user.repository.bean

import kotlinx.serialization.Serializable

@Serializable
data class TapIDCard(
    var label: String? = null,
    var value: String? = null,
)
