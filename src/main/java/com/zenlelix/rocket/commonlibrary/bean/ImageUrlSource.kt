/*
 * Exposes a full and a medium image URL, either of which may be null.
 */
package com.zenlelix.rocket.commonlibrary.bean

interface ImageUrlSource {

    val imageUrl: String?

    val imageMediumUrl: String?
}
