package com.zenlelix.rocket.social.image

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Makes the small thumbnails platforms accept (WeChat refuses ones over 32 KB).
 */
object BitmapUtil {

    private const val THUMB_SIZE = 120

    /** The centre square of [bitmap], scaled to a thumbnail, as PNG bytes; [recycle] frees the source. */
    fun compressToSquarePng(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val side = minOf(bitmap.width, bitmap.height)
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        val thumb = Bitmap.createScaledBitmap(square, THUMB_SIZE, THUMB_SIZE, true)
        val out = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out)
        if (thumb !== square && thumb !== bitmap) thumb.recycle()
        if (square !== bitmap) square.recycle()
        if (recycle) bitmap.recycle()
        return out.toByteArray()
    }
}
