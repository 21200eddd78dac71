/*
 * Pairs a word's content with a game name read from the JSON key game_name, and is Parcelable so
 * it can travel in Android bundles.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TopWordItem(
    val content: String,
    @SerialName("game_name")
    val gameName: String
): Parcelable
