/*
 * Wraps top-word items under the JSON key top_word, which is required because it has no default.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopWord(
    @SerialName("top_word")
    val topWords: List<TopWordItem>
)
