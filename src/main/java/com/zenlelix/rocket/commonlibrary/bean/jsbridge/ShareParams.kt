/*
 * Holds the content to share: optional text, a link, and an image given either as a URL or as
 * base64.
 */
package com.zenlelix.rocket.commonlibrary.bean.jsbridge

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input with any key missing.
 */
@Serializable
data class ShareParams(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val base64Image: String? = null,
    val identify: String? = null
)
