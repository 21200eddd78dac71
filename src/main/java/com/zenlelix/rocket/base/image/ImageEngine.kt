/*
 * Contract for an image loading backend that loads a request and reports or clears its cache
 * through a Context.
 */
package com.zenlelix.rocket.base.image

import android.content.Context

interface ImageEngine {
    fun load(request: ImageRequest)

    fun getCacheSize(context: Context): Long

    fun clearCache(context: Context)

}
