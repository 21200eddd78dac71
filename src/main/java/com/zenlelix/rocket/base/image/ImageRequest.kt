/*
 * Holds every option for one image load in a mutable object filled from a Builder. Callers chain
 * Builder setters, each of which returns the same Builder, and then call build(). The
 * constructor's init reads each Builder value back through its getter. A null builder gives the
 * same defaults the Builder starts with, and a few flags such as blur are derived from other
 * values rather than copied.
 */
package com.zenlelix.rocket.base.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.zenlelix.rocket.base.image.corner.CornerType

/**
 * The builder parameter defaults to null, so ImageRequest() gives an all-default request: resource
 * ids and sizes at 0, ALL caching, CenterCrop and the memory cache on.
 */
class ImageRequest(builder: Builder? = null) {

    var context: Context?
    var url: String?
    var uri: Uri?
    var fallbackResId: Int?
    var imageView: ImageView?
    var errorResId: Int
    /**
     * Stays 0 unless setPlaceholderResId was called, since the Builder also starts at 0.
     */
    var placeholderResId: Int
    var cacheStrategy: DiskCachePolicy
    /**
     * Two-element array [width, height] from setSize, held apart from the width and height fields;
     * null until setSize is called.
     */
    var size: IntArray?
    var useMemoryCache: Boolean = true
    /**
     * True only if setWidthAndHeight got a non-zero width, so setWidthAndHeight(0, 200) leaves it
     * false while height is 200.
     */
    var hasWidth: Boolean
    var width: Int
    var height: Int
    /**
     * True only if setCorner got a non-zero radius; cornerType and borderWidth are copied either
     * way.
     */
    var hasCornerRadius: Boolean
    var cornerRadius: Int
    var cornerType: CornerType
    var borderWidth: Int
    var scaleType: ScaleType

    /**
     * Kept separate from callBack even though both take a Bitmap; each is copied from its own
     * Builder field.
     */
    var successCallback: ((Bitmap) -> Unit)?

    var failedCallback: (() -> Unit)?

    var progressCallback: ((String, Boolean, Int, Long, Long) -> Unit)?

    var sizeMultiplier: Float = 1F

    var loadCallback: ((GlideException) -> Unit)?

    var callBack: ((bitmap: Bitmap) -> Unit)?

    var blur: Boolean = false
    var blurRadius: Int = 0
    var sampling: Int = 1
    /**
     * No Builder value is assigned to it in init, so a built request starts with false.
     */
    var useCrossFade: Boolean = false

    init {
        context = builder?.getContext()
        url = builder?.getUrl()
        uri = builder?.getUri()
        fallbackResId = builder?.getFallbackResId()
        imageView = builder?.getImageView()
        errorResId = builder?.getErrorResId() ?: 0
        placeholderResId = builder?.getPlaceholderResId() ?: 0
        // Falls back to ALL, matching the Builder's own starting value, so both construction paths
        // agree.
        cacheStrategy = builder?.getCacheStrategy() ?: DiskCachePolicy.ALL
        size = builder?.getSize()
        useMemoryCache = builder?.useMemoryCache() ?: true
        hasWidth = builder?.hasWidth() ?: false
        width = builder?.getWidth() ?: 0
        height = builder?.getHeight() ?: 0
        hasCornerRadius = builder?.hasCornerRadius() ?: false
        cornerRadius = builder?.getCornerRadius() ?: 0
        cornerType = builder?.getCornerType() ?: CornerType.ALL
        borderWidth = builder?.getBorderWidth() ?: 0
        scaleType = builder?.getScaleType() ?: ScaleType.CenterCrop

        successCallback = builder?.getSuccessCallback()

        failedCallback = builder?.getFailedCallback()

        progressCallback = builder?.getProgressCallback()
        sizeMultiplier = builder?.getSizeMultiplier() ?: 1F

        loadCallback = builder?.getLoadCallback()

        callBack = builder?.getCallBack()

        blurRadius = builder?.getBlurRadius() ?: 0
        // Derived rather than copied: setBlur(25, 4) gives blur true and sampling 4, while
        // setBlur(0, 4) gives blur false although sampling is still 4.
        blur = blurRadius > 0
        sampling = builder?.getSampling() ?: 1
    }

    companion object {
        /**
         * Entry point for chaining; each call returns a fresh Builder holding the default values.
         */
        fun newBuilder() = Builder()
    }

    /**
     * Mutable collector of options whose setters use apply, so each one returns this same Builder
     * for chaining. One Builder can build several requests, and each request copies the values
     * present when build() runs.
     */
    class Builder {
        private var context: Context? = null
        private var url: String? = null
        private var uri: Uri? = null
        private var fallbackResId: Int? = null
        private var imageView: ImageView? = null
        private var cacheStrategy: DiskCachePolicy = DiskCachePolicy.ALL
        private var size: IntArray? = null
        private var useMemoryCache: Boolean = true
        private var hasWidth: Boolean = false
        private var width: Int = 0
        private var height: Int = 0
        private var hasCornerRadius: Boolean = false
        private var cornerRadius: Int = 0
        private var cornerType: CornerType = CornerType.ALL
        private var borderWidth: Int = 0
        private var scaleType: ScaleType = ScaleType.CenterCrop
        private var errorResId: Int = 0
        private var placeholderResId: Int = 0


        private var successCallback: ((Bitmap) -> Unit)? = null

        private var failedCallback: (() -> Unit)? = null

        private var progressCallback: ((String, Boolean, Int, Long, Long) -> Unit)? = null

        private var sizeMultiplier: Float = 1F

        private var loadCallback: ((GlideException) -> Unit)? = null


        private var callBack: ((bitmap: Bitmap) -> Unit)? = null

        private var blurRadius: Int = 0
        private var sampling: Int = 1

        /**
         * Stores both values as given; ImageRequest derives its blur flag from blurRadius alone.
         */
        fun setBlur(blurRadius: Int, sampling: Int): Builder = apply {
            this.blurRadius = blurRadius
            this.sampling = sampling
        }

        fun getBlurRadius() = blurRadius

        fun getSampling() = sampling

        fun getSuccessCallback() = successCallback

        fun getSizeMultiplier() = sizeMultiplier


        fun getUri(): Uri? {
            return uri
        }

        fun getUrl(): String? {
            return url
        }

        fun useMemoryCache(): Boolean {
            return useMemoryCache
        }

        fun setImageView(imageView: ImageView): Builder = apply {
            this.imageView = imageView
        }

        fun setFailedCallback(failed: () -> Unit): Builder = apply {
            this.failedCallback = failed
        }

        fun setCallBack(callBack: (Bitmap) -> Unit): Builder = apply {
            this.callBack = callBack
        }

        fun setSuccessCallback(success: ((Bitmap) -> Unit)): Builder = apply {
            this.successCallback = success
        }

        /**
         * Has no declared return type, but apply still returns this Builder. A new array is made
         * on each call, so a request built earlier keeps its own pair.
         */
        fun setSize(width: Int, height: Int) = apply {
            this.size = intArrayOf(width, height)
        }

        fun setErrorResId(errorResId: Int): Builder = apply {
            this.errorResId = errorResId
        }

        /**
         * 这里放网络图片地址
         */
        fun setUrl(url: String): Builder = apply {
            this.url = url
        }

        /**
         * 是否使用内存缓存
         */
        fun setUseMemoryCache(useMemoryCache: Boolean): Builder = apply {
            this.useMemoryCache = useMemoryCache
        }

        /**
         * The flag is raised only for a non-zero width, while height is stored either way.
         */
        fun setWidthAndHeight(width: Int, height: Int): Builder = apply {
            if (width != 0) {
                this.hasWidth = true
            }
            this.width = width
            this.height = height
        }

        /**
         * Each call makes a new ImageRequest from the Builder's current values.
         */
        fun build(): ImageRequest {
            return ImageRequest(this)
        }

        /**
         * 圆形图片
         */
        fun circleCrop(): Builder = apply {
            // Shares scaleType with fitCenter, so the later of the two calls wins:
            // circleCrop().fitCenter() ends as FitCenter.
            scaleType = ScaleType.CircleCrop
        }

        fun setContext(context: Context): Builder = apply {
            this.context = context
        }

        fun setCorner(
            cornerRadius: Int,
            cornerType: CornerType,
            borderWidth: Int
        ): Builder = apply {
            // hasCornerRadius turns true only for a non-zero radius, but cornerType and
            // borderWidth are stored even when the radius is 0.
            if (cornerRadius != 0) {
                this.hasCornerRadius = true
            }
            this.cornerRadius = cornerRadius
            this.cornerType = cornerType
            this.borderWidth = borderWidth
        }

        fun setPlaceholderResId(placeholderResId: Int): Builder =
            apply {
                this.placeholderResId = placeholderResId
            }

        /**
         * 图片不能超出长宽
         */
        fun fitCenter(): Builder = apply { scaleType = ScaleType.FitCenter }

        /**
         * The getters below are what ImageRequest's init reads; each returns the field's current
         * value.
         */
        fun hasWidth() = hasWidth

        fun getWidth() = width

        fun getCacheStrategy() = cacheStrategy

        fun getContext() = context

        fun hasCornerRadius() = hasCornerRadius

        fun getCornerRadius() = cornerRadius

        fun getCornerType() = cornerType

        fun getPlaceholderResId() = placeholderResId

        fun getFailedCallback(): (() -> Unit)? {
            return failedCallback
        }

        fun getLoadCallback(): ((GlideException) -> Unit)? {
            return loadCallback
        }

        fun getScaleType() = scaleType

        fun getImageView(): ImageView? {
            return imageView
        }

        fun getBorderWidth() = borderWidth

        fun getErrorResId() = errorResId

        fun getProgressCallback(): ((String, Boolean, Int, Long, Long) -> Unit)? {
            return progressCallback
        }

        fun getCallBack(): ((Bitmap) -> Unit)? {
            return callBack
        }

        fun getFallbackResId(): Int? {
            return fallbackResId
        }

        fun getHeight() = height

        fun getSize(): IntArray? {
            return size
        }
    }

}
