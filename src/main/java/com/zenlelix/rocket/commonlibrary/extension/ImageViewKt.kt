/*
 * Extension functions that wrap a URL in an ImageRequest and pass it to the image dispatcher. Each
 * loader sets its own cache, crop, size or callback options and then calls loadWithConfig.
 * loadWithConfig fills in the application context and the target view, then calls the dispatcher
 * taken from the application's Kodein container.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.image.ImageDispatcher
import com.zenlelix.rocket.base.image.ImageRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.instance

fun ImageView.loadWithConfig(config: ImageRequest) {
    // A request with no URL, URI or fallback resource has nothing to show, so it is dropped before
    // the dispatcher is looked up.
    if (config.url == null && config.uri == null && config.fallbackResId == null) {
        return
    }
    config.context = BaseApplication.instance
    config.imageView = this
    // The delegated property resolves the dispatcher from the container when it is first read, on
    // the next line.
    val loader: ImageDispatcher by BaseApplication.instance.di.instance()
    loader.load(config)
}

fun ImageView.loadUrl(url: String?, errorResId: Int, placeholderResId: Int) {
    if (url != null) {
        val config = ImageRequest.newBuilder()
            .setImageView(this)
            .setUrl(url)
            .setErrorResId(errorResId)
            .setPlaceholderResId(placeholderResId)
            .build()
        loadWithConfig(config)
    }
}

fun ImageView.loadResource(url: String?, @DrawableRes errorResId: Int) {
    if (url != null) {
        val config = ImageRequest.newBuilder()
            .setUseMemoryCache(true)
            .circleCrop()
            .setErrorResId(errorResId)
            .setUrl(url)
            .build()
        loadWithConfig(config)
    }
}

fun ImageView.loadBitmap(url: String?, width: Int = 7, height: Int = 24, onSuccess: ((bitmap: Bitmap) -> Unit)? = null) {
    if (url != null) {
        val config = ImageRequest.newBuilder()
            .setUseMemoryCache(true)
            .setCallBack {
                onSuccess?.invoke(it)
            }
            .setWidthAndHeight(width, height)
            .setUrl(url)
            .build()
        loadWithConfig(config)
    }
}

// Resumes with true once the image has loaded, false when loading failed.
suspend fun ImageView.loadSuspending(url: String?) = suspendCoroutine<Boolean> { continuation ->
    val config = ImageRequest.newBuilder()
        .setUseMemoryCache(false)
        .setUrl(url.orEmpty())
        .setSuccessCallback {
            // Both callbacks resume the same continuation, so the dispatcher may call only one of
            // them, and only once; a second resume throws IllegalStateException.
            continuation.resume(true)
        }
        .setFailedCallback {
            continuation.resume(false)
        }
        .build()
    loadWithConfig(config)
}
