/*
 * Serializable feedback message; each field defaults to empty, so decoding tolerates missing keys.
 */
package com.zenlelix.rocket.commonlibrary.bean.user

import kotlinx.serialization.Serializable

@Serializable
data class SendFeedbackMsg(
    val type: String = "",
    val des: String = "",
    val contact: String = "",
    val image:ArrayList<String> = arrayListOf()
)
