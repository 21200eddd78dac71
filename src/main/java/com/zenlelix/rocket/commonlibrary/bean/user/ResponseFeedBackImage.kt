/*
 * Models a feedback-image response of two URL strings, decoded by kotlinx.serialization, with each
 * defaulting to empty when missing from the JSON. Equality and hashing compare both strings.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.Serializable

@Serializable
data class ResponseFeedBackImage(
    val fileUrl: String = "",
    val authUrl: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseFeedBackImage) return false

        if (fileUrl != other.fileUrl) return false
        if (authUrl != other.authUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileUrl.hashCode()
        result = 31 * result + authUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResponseFeedBackImage(fileUrl=$fileUrl, authUrl=$authUrl)"
    }
}
