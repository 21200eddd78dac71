/*
 * Fills a rounded-rectangle path on a bitmap the size of the source, using the source as a clamped
 * shader. The id string drives equality, hash and the disk cache key.
 */
package com.zenlelix.rocket.base.net.imageloader.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.zenlelix.rocket.base.image.corner.CornerType
import java.security.MessageDigest

/**
 * Rounds the corners named by [cornerType] with [radius] px, drawing the image [margin] px in from
 * each edge; outside the rounded shape the result is transparent.
 */
class RoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType = CornerType.ALL
) : BitmapTransformation() {

    private val id = "RoundedCornersTransformation(radius=$radius, margin=$margin, cornerType=$cornerType)"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        // The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left. TOP
        // zeroes the bottom pair, so radius 8 gives 8,8,8,8,0,0,0,0.
        val top = if (cornerType == CornerType.BOTTOM) 0f else r
        val bottom = if (cornerType == CornerType.TOP) 0f else r
        val path = Path()
        // The shader leaves the image at its own position, so the inset path shows the image's own
        // pixels and leaves a transparent border margin wide. For example, 100x100 with margin 4
        // paints 4..96.
        path.addRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat()),
            floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom),
            Path.Direction.CW
        )
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedCornersTransformation && other.id == id

    override fun hashCode() = id.hashCode()
}
