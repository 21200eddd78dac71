/*
 * Blurs with two one-dimensional box passes over a downscaled copy. The id string fixes equality,
 * hash and the disk cache key, so instances with equal radius and sampling share cached results.
 */
package com.zenlelix.rocket.base.net.imageloader.glide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image: it is first scaled down by [sampling], then each pixel becomes the mean of the
 * pixels within [radius] of it, along rows and then along columns.
 */
class BlurTransformation(private val radius: Int, sampling: Int = 1) : BitmapTransformation() {

    /**
     * A sampling below 1 becomes 1, which keeps the divisions in transform away from zero.
     */
    private val sampling = sampling.coerceAtLeast(1)

    private val id = "BlurTransformation(radius=$radius, sampling=${this.sampling})"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output stays small: 1000x600 with sampling 4 gives 250x150, and each side is at
        // least 1 px.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(width * height)
        result.getPixels(pixels, 0, width, 0, 0, width, height)
        // The first call blurs rows, with step 1 and lineStep width. The second blurs columns,
        // with length height, step width and lineStep 1.
        boxBlur(pixels, width, height, 1, width)
        boxBlur(pixels, height, width, width, 1)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * Averages each of [lines] lines of [length] pixels; [step] moves along a line, [lineStep] to
     * the next line.
     */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        // Copying a line out first lets the averages read unblurred values, not ones this pass
        // already wrote.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                // At the edges the window is cut short: with radius 2, pixel 0 averages pixels
                // 0..2, so n is 3.
                val from = (i - radius).coerceAtLeast(0)
                val to = (i + radius).coerceAtMost(length - 1)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val n = to - from + 1
                pixels[l * lineStep + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.id == id

    override fun hashCode() = id.hashCode()
}
