/*
 * Serializable pairing of a package name with a channel; @Keep stops code shrinkers from removing
 * the class.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BoosterGameChannel(
    val packageName: String? = null,
    val channel: String? = null
)
