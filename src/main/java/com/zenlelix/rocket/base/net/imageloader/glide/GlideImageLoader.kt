/*
 * Implements the image engine on Glide. load turns one ImageRequest into a bitmap request by
 * choosing the source, cache policy, scaling, extra transformations, size, animation and
 * thumbnail, then starts it into a callback target or the request's ImageView. The nested classes
 * pass Glide and progress events back to function fields on that same ImageRequest.
 * ConfigProgressListener is registered with ProgressHttpClient under the url before the request
 * starts. Cache size is measured by walking files on disk, and clearing runs on a background
 * thread.
 */
package com.zenlelix.rocket.base.net.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.zenlelix.rocket.base.image.DiskCachePolicy
import com.zenlelix.rocket.base.image.ImageEngine
import com.zenlelix.rocket.base.image.ScaleType
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.base.net.imageloader.glide.transformation.BlurTransformation
import com.zenlelix.rocket.base.net.imageloader.glide.transformation.RoundedCornersTransformation
import java.io.File
import java.util.Locale

class GlideImageLoader: ImageEngine {

    override fun getCacheSize(context: Context): Long {
        val imageCacheDir = File(context.cacheDir, context.cacheDir.path + File.separator + ".image")
        // Any failure while measuring, including one thrown outside calculateDirectorySize's own
        // catch, reports 0 instead of propagating.
        return try { calculateDirectorySize(imageCacheDir) } catch (t: Throwable) { 0 }
    }

    override fun clearCache(context: Context) {
        // Glide's clearDiskCache must not run on the main thread, so it runs on a new thread and
        // this method returns before clearing finishes.
        Thread {
            clearDiskCache(context)
        }.start()
    }

    private fun clearDiskCache(context: Context) {
        Glide.get(context.applicationContext).clearDiskCache()
    }

    /**
     * Mirrors the scale step in load as transformation objects, so the scale survives when custom
     * transformations replace the builder's options; NoScaleType yields null.
     */
    private fun scaleTransformation(scaleType: ScaleType): Transformation<Bitmap>? = when (scaleType) {
        ScaleType.FitCenter -> FitCenter()
        ScaleType.CenterInside -> CenterInside()
        ScaleType.CenterCrop -> CenterCrop()
        ScaleType.CircleCrop -> CircleCrop()
        else -> null
    }

    private fun calculateDirectorySize(directory: File): Long {
        var length: Long = 0
        try {
            // listFiles gives null for a non-directory or an I/O error, counted as 0.
            // Subdirectories are summed recursively, and if an exception escapes mid-walk the
            // bytes added so far are still returned.
            val children = directory.listFiles() ?: return 0
            for (child: File in children) {
                length += if (child.isDirectory) calculateDirectorySize(child) else child.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return length
    }

    override fun load(config: ImageRequest) {
        val context = config.context ?: return
        val url = config.url
        val uri = config.uri
        val resId = config.fallbackResId
        // Source precedence is url, then uri, then fallbackResId. A non-blank url wins even when
        // uri is set, a blank url such as "  " falls through to uri, and the resource id is used
        // only when both are absent.
        if (url.isNullOrBlank() && uri == null && resId == null) return
        val builder = GlideApp.with(context).asBitmap()
        if (!url.isNullOrBlank()) builder.load(url)
        if (url.isNullOrBlank() && uri != null) builder.load(uri)
        if (url.isNullOrBlank() && uri == null && resId != null) builder.load(resId)
        // DiskCacheStrategy
        when (config.cacheStrategy) {
            DiskCachePolicy.ALL -> builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            DiskCachePolicy.NONE -> builder.diskCacheStrategy(DiskCacheStrategy.NONE)
            DiskCachePolicy.RESOURCE -> builder.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            DiskCachePolicy.DATA -> builder.diskCacheStrategy(DiskCacheStrategy.DATA)
            DiskCachePolicy.AUTOMATIC -> builder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        }
        // ScaleType
        when (config.scaleType) {
            ScaleType.FitCenter -> builder.fitCenter()
            ScaleType.CenterInside -> builder.centerInside()
            ScaleType.CenterCrop -> builder.centerCrop()
            ScaleType.CircleCrop -> builder.circleCrop()
            ScaleType.NoScaleType -> {
            }
        }
        // Error and placeholder
        if (config.errorResId != 0) {
            builder.error(config.errorResId)
        }
        if (config.placeholderResId != 0) {
            builder.placeholder(config.placeholderResId)
        }
        // Request listener
        if (config.loadCallback != null || config.callBack != null) {
            builder.listener(RequestCallbackListener(config))
        }
        val transformations = mutableListOf<Transformation<Bitmap>>()
        // Blur
        if (config.blur) {
            transformations.add(BlurTransformation(config.blurRadius, config.sampling))
        }
        // Rounded corners
        if (config.hasCornerRadius) {
            transformations.add(RoundedCornersTransformation(config.cornerRadius, config.borderWidth, config.cornerType))
        }
        // Glide's transform call replaces the scale option applied above, so the matching scale
        // transformation is inserted first to keep it. For example, CenterCrop with blur and
        // corners applies CenterCrop, then blur, then rounded corners.
        if (transformations.isNotEmpty()) {
            scaleTransformation(config.scaleType)?.let { transformations.add(0, it) }
            builder.transform(*transformations.toTypedArray())
        }
        // override width and height
        val size: IntArray? = config.size
        // Applies only with at least two positive values: [300, 200] requests 300 by 200 pixels,
        // while a zero or missing value leaves Glide's own sizing.
        if (size != null && size.size > 1 && size[0] > 0 && size[1] > 0) {
            builder.override(size[0], size[1])
        }
        // Transition
        if (config.useCrossFade) {
            builder.transition(BitmapTransitionOptions.withCrossFade())
        } else {
            builder.dontAnimate()
        }
        // Thumbnail
        builder.thumbnail(config.sizeMultiplier)
        // Progress listener
        if (!url.isNullOrBlank()) {
            // The lowercase prefix check matches http and https urls in any letter case. Progress
            // is tracked only for these, keyed by the url string that the interceptor later
            // reports.
            val isRemote = url.lowercase(Locale.getDefault()).startsWith("http")
            if (isRemote && config.progressCallback != null) {
                ProgressHttpClient.addListener(url, ConfigProgressListener(config))
            }
        }
        // Callback or ImageView
        if (config.successCallback != null || config.failedCallback != null) {
            val customTarget = BitmapCustomTarget(config)
            builder.into(customTarget)
        } else {
            val imageView = config.imageView
            if (imageView != null) {
                builder.into(imageView)
            }
        }
    }

    class BitmapCustomTarget(private val config: ImageRequest): CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            config.imageView?.setImageBitmap(resource)
            config.successCallback?.invoke(resource)
            // Clearing the field makes the success callback run at most once for this request
            // object.
            config.successCallback = null
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // The failure callback is not cleared, so each failure delivered to this target calls
            // it.
            config.failedCallback?.invoke()
        }
    }

    class ConfigProgressListener(private val config: ImageRequest): ImageLoadProgressListener {
        override fun onProgress(
            url: String,
            isFinished: Boolean,
            progress: Int,
            current: Long,
            total: Long
        ) {
            config.progressCallback?.invoke(url, isFinished, progress, current, total)
        }
    }
    class RequestCallbackListener(private val config: ImageRequest): RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Only a bitmap that Glide marks as the first resource for the target reaches the
            // callback. Returning false still lets Glide deliver the bitmap to the target.
            if (isFirstResource) {
                config.callBack?.invoke(resource)
            }
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            // A null exception leaves failure handling to Glide. Returning false also lets the
            // target's onLoadFailed and error drawable run.
            if (e == null) return false
            config.loadCallback?.invoke(e)
            return false
        }
    }
}
