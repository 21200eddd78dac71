/*
 * Provides ImageView helpers for loading images and animating tint. load fills the config with the
 * application context and this view as target, then hands it to the ImageLoader obtained from the
 * application's Kodein container. loadCorner builds such a config for a URL with rounded corners.
 * tintAnimation animates the drawable's tint between two ARGB colors.
 */
package com.zenlelix.rocket.commonlibrary.view2

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.image.loader.CornerType
import com.zenlelix.rocket.base.image.loader.ImageLoadConfig
import com.zenlelix.rocket.base.image.loader.ImageLoader
import com.zenlelix.rocket.base.utils.DimensionUtils
import org.kodein.di.generic.instance

fun ImageView.load(config: ImageLoadConfig) {
    // Nothing is loaded when no source is set, and the view keeps its current image.
    if (config.url == null && config.drawableRes == null && config.uri == null) {
        return
    }
    config.context = BaseApplication.instance
    config.target = this
    val loader: ImageLoader by BaseApplication.instance.di.instance()
    loader.load(config)
}

fun ImageView.loadCorner(
    s: String?,
    radius: Int,
    cornerType: CornerType = CornerType.ALL,
    margin: Int = 0,
    onBitmap: ((Bitmap) -> Unit)? = null
) {
    if (s != null) {
        load(ImageLoadConfig.builder().apply {
            asBitmap(true)
            bitmapListener { bitmap ->
                onBitmap?.invoke(bitmap)
            }
            // The radius argument goes through DimensionUtils.dp2px with this view's context
            // before it reaches the loader.
            roundedCorners(DimensionUtils.dp2px(context, radius), cornerType, margin)
            url(s)
        }.build())
    }
}

fun ImageView.tintAnimation(
    fromColor: Int,
    toColor: Int,
    duration: Long? = null,
    interpolator: TimeInterpolator? = null
) {
    val animator = ValueAnimator.ofArgb(fromColor, toColor)
    animator.addUpdateListener {
        val progress = it.animatedValue as Int
        // The drawable is mutated before wrapping, so tinting on each frame does not change a
        // drawable shared with other views.
        val wrapDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapDrawable, progress)
        setImageDrawable(wrapDrawable)
        invalidate()
    }
    if (duration != null) {
        animator.duration = duration
    }
    if (interpolator != null) {
        animator.interpolator = interpolator
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) = Unit
        override fun onAnimationEnd(animator: Animator) {
            // Listeners are dropped once the animation ends, releasing the update listener that
            // holds this view.
            animator.removeAllListeners()
        }

        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationStart(animator: Animator) = Unit
    })
    animator.start()
}
