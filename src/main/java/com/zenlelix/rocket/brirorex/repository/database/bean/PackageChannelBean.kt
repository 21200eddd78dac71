/*
 * Describes one package channel entry of a game, with every field nullable.
 */
package com.zenlelix.rocket.brirorex.repository.database.bean

import androidx.annotation.Keep

@Keep
data class PackageChannelBean(
    val packageName: String? = null,
    val channel: String? = null,
    val optional: Boolean? = null
)
