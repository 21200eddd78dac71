/*
 * Image view that loads either a URL chosen from a QqGroupInfo or a Drawable through the image
 * library, applying optional rounded corners, blur, placeholder, error image and fixed size.
 * Settings come from XML attributes read once in init or from the public properties, and each load
 * reads them when it is called, so they must be set before loading. The view's tag holds the last
 * URL or drawable hash code, so a repeated request for the same source is skipped.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zenlelix.rocket.base.image.corner.CornerType
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.base.net.imageloader.glide.GlideApp
import com.zenlelix.rocket.base.net.imageloader.glide.transformation.BlurTransformation
import com.zenlelix.rocket.base.net.imageloader.glide.transformation.RoundedCornersTransformation
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.QqGroupInfo
import com.zenlelix.rocket.commonlibrary.extension.loadWithConfig

class TapSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatImageView(context, attr, defStyleAttr) {
    /**
     * Corner radius in pixels, read as a dimension offset; zero means no rounding.
     */
    var radius: Int = 0
    var blurRadius: Int = 0
    /**
     * Blur downsampling factor; it is 1 when the view is inflated from XML and the attribute is
     * absent, and 0 for views built in code.
     */
    var blurSampling: Int = 0
    var placeholder: Int = 0
    var errorSrc: Int = 0
    /**
     * When true, getGroupKey's URL is preferred over getGroup's; XML inflation defaults it to
     * true, while views built in code start false.
     */
    private var showMediumImg: Boolean = false
    var cornerType: CornerType = CornerType.ALL
    var margin: Int = 0
    /**
     * Target width and height for the load, used only when the array has at least two entries;
     * extra entries are ignored.
     */
    var overSize: IntArray? = null

    init {
        // Views created without attributes keep the field defaults above.
        attr?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TapSimpleDraweeView)
            radius = ta.getDimensionPixelOffset(
                R.styleable.TapSimpleDraweeView_radius,
                0
            )
            blurRadius = ta.getInt(R.styleable.TapSimpleDraweeView_blurRadius, 0)
            blurSampling = ta.getInt(R.styleable.TapSimpleDraweeView_blurSampling, 1)
            showMediumImg = ta.getBoolean(R.styleable.TapSimpleDraweeView_onlyShowMedium, true)
            placeholder = ta.getResourceId(R.styleable.TapSimpleDraweeView_placeholder, 0)
            errorSrc = ta.getResourceId(R.styleable.TapSimpleDraweeView_errorSrc, 0)
            // Releases the TypedArray, which must not be read after this.
            ta.recycle()
        }
    }

    fun setShowMediumImg(showMediumImg: Boolean) {
        this.showMediumImg = showMediumImg
    }

    private fun loadImage(url: String) {
        // The tag is set before loading and is not cleared on this path, so later calls with the
        // same URL do nothing until the tag changes.
        if (tag == url) {
            return
        } else {
            tag = url
        }
        // Memory caching is always on; the corner settings are passed even when radius is 0.
        val request = ImageRequest.newBuilder().apply {
            setUseMemoryCache(true)
            setCorner(radius, cornerType, margin)
            setUrl(url)
            setPlaceholderResId(placeholder)
            setErrorResId(errorSrc)
            overSize?.takeIf { it.size > 1 }?.let {
                setSize(it[0], it[1])
            }
            // Blur is only requested for a positive radius, so the default 0 leaves the image
            // sharp.
            if (blurRadius > 0) {
                setBlur(blurRadius, blurSampling)
            }
        }.build()

        loadWithConfig(request)
    }

    fun setImage(image: Image?) {
        // Image is accepted here as a QqGroupInfo, so it follows the same URL choice.
        setImageWrapper(image)
    }

    fun setImageWrapper(imageWrapper: QqGroupInfo?) {
        val imgUrl = imageWrapper?.getGroup()
        val httpsUrl = imageWrapper?.getGroupKey()
        // Picks a URL. With key "b" and group "a", it loads "b" when showMediumImg is set and "a"
        // otherwise. With an empty group it falls back to "b", and with neither it clears the
        // view.
        if (showMediumImg && !httpsUrl.isNullOrEmpty()) {
            loadImage(httpsUrl)
        } else if (!imgUrl.isNullOrEmpty()) {
            loadImage(imgUrl)
        } else if (!httpsUrl.isNullOrEmpty()) {
            loadImage(httpsUrl)
        } else {
            // Clearing the tag too means the next non-empty URL always loads, even if it matches
            // the earlier one.
            setImageBitmap(null)
            tag = null
        }
    }

    fun setDrawable(drawable: Drawable?) {
        // A null drawable hashes to 0, so repeated null calls are skipped after the first; a URL
        // tag never equals an Int, so switching from URL to drawable always reloads.
        val hashCode = drawable?.hashCode() ?: 0
        if (tag == hashCode) return
        tag = hashCode
        // Any exception while building or starting the load clears the tag, so the same drawable
        // can be tried again.
        val result = runCatching {
            val builder = GlideApp.with(context)
                .load(drawable)
                .placeholder(placeholder)
            overSize?.takeIf { it.size > 1 }?.let {
                builder.override(it[0], it[1])
            }
            // Cross-fade is applied to every drawable load.
            builder.transition(DrawableTransitionOptions.withCrossFade())
            if (blurRadius > 0 && radius > 0) {
                // Both transformations are applied in the listed order, so the corners are cut
                // after blurring.
                builder.transform(
                    BlurTransformation(blurRadius, blurSampling),
                    RoundedCornersTransformation(radius, 0, cornerType)
                )
            } else if(blurRadius > 0) {
                builder.transform(BlurTransformation(blurRadius, blurSampling))
            } else if (radius > 0) {
                builder.transform(RoundedCornersTransformation(radius, 0, cornerType))
            }
            builder.into(this)
        }
        // On success the hash stays in the tag, so the same drawable instance is not reloaded.
        if (result.isFailure) {
            tag = null
        }
    }
}
