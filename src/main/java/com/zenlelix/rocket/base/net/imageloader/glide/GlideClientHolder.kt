package com.zenlelix.rocket.base.net.imageloader.glide

import okhttp3.OkHttpClient

/**
 * Keeps the OkHttp client Glide loads images with, so the app can cancel its calls or drop its
 * connections.
 */
class GlideClientHolder(val okHttpClient: OkHttpClient?) {

    companion object {
        /**
         * Set when Glide registers its components, on its first use.
         */
        var instance: GlideClientHolder? = null
    }
}
