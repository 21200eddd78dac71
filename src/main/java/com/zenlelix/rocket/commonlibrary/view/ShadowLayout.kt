/*
 * Gives a FrameLayout a drop-shadow background. init reads the style attributes, then pads each
 * enabled side by the shadow size plus the offset, so the children sit inside the shadow. Once the
 * view has a non-zero size, applyShadowBackground draws a rounded rectangle with a shadow layer
 * into a bitmap from createShadowBitmap and sets that bitmap as the background. Bitmaps are cached
 * by width and height and are erased and redrawn on each call, so a drawable from an earlier call
 * at the same size shares the bitmap.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.commonlibrary.R
import java.util.HashMap
import kotlin.math.abs

class ShadowLayout : FrameLayout {
    /**
     * Holds one bitmap per size. Entries are only ever added in this class, so every distinct
     * width and height seen keeps its bitmap.
     */
    private val bitmapCache = HashMap<BitmapCacheKey, Bitmap>()
    private var shadowColor = 0
    private var shadowLimit = 0f
    private var cornerRadius = 0f
    private var dx = 0f
    private var dy = 0f
    private var leftShow = false
    private var rightShow = false
    private var topShow = false
    private var bottomShow = false
    /**
     * Read by onLayout and onSizeChanged. When it is true, either method forces a redraw and
     * clears it first.
     */
    private var shadowPending = false
    /**
     * When false, onSizeChanged redraws only while the view has no background yet. It is changed
     * through setInvalidateShadowOnSizeChanged.
     */
    private var invalidateOnSizeChanged = true

    /**
     * Key for bitmapCache. Two keys are equal when type, width and height all match, and a null
     * type equals only a null type. hashCode mixes the same three fields, so equal keys hash
     * alike.
     */
    inner class BitmapCacheKey(private val type: String?, private val width: Int, private val height: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that = other as BitmapCacheKey
            if (width != that.width) {
                return false
            }
            if (height != that.height) {
                return false
            }
            return if (type != null) type == that.type else that.type == null
        }

        override fun hashCode(): Int {
            var result = if (type != null) type.hashCode() else 0
            result = 31 * result + width
            result = 31 * result + height
            return result
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun createShadowBitmap(
        width: Int,
        height: Int,
        radius: Float,
        shadow: Float,
        dx: Float,
        dy: Float,
        shadowColor: Int,
        fillColor: Int
    ): Bitmap {
        // The type here is always "bitmap", so whether the cache hits depends on width and height
        // alone.
        val key = BitmapCacheKey("bitmap", width, height)
        var output = bitmapCache[key]
        if (output == null) {
            // ARGB_4444 stores 4 bits of alpha per pixel, which is enough for the blurred edge, at
            // two bytes per pixel.
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
            bitmapCache[key] = output
        }
        // Cleared first because a cached bitmap still holds the previous drawing.
        output!!.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(output)
        // The rectangle is inset by the blur radius on every side so the blur fits inside the
        // bitmap. Example: a 200 by 100 bitmap with shadow 10 gives (10, 10, 190, 90).
        val shadowRect = RectF(
            shadow,
            shadow,
            width - shadow,
            height - shadow
        )
        // Either sign of dy insets top and bottom by |dy|, and dx does the same for left and
        // right. With dy = 4, the example above becomes (10, 14, 190, 86).
        if (dy > 0) {
            shadowRect.top += dy
            shadowRect.bottom -= dy
        } else if (dy < 0) {
            shadowRect.top += abs(dy)
            shadowRect.bottom -= abs(dy)
        }
        if (dx > 0) {
            shadowRect.left += dx
            shadowRect.right -= dx
        } else if (dx < 0) {
            shadowRect.left += abs(dx)
            shadowRect.right -= abs(dx)
        }
        val shadowPaint = Paint()
        shadowPaint.isAntiAlias = true
        shadowPaint.color = fillColor
        shadowPaint.style = Paint.Style.FILL
        // The shadow layer is left out in the layout editor preview, so only the fill is drawn
        // there.
        if (!isInEditMode) {
            shadowPaint.setShadowLayer(shadow, dx, dy, shadowColor)
        }
        // Drawn with fillColor, which applyShadowBackground passes as transparent. The shadow
        // layer uses the blur radius, offset and colour given above.
        canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint)
        return output
    }

    private fun obtainAttributes(context: Context, attrs: AttributeSet?, styleable: IntArray): TypedArray {
        return context.obtainStyledAttributes(
            attrs,
            styleable,
            0,
            0
        )
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val styleable = R.styleable.ShadowLayout
        // Each attribute falls back to a default when absent: all four sides enabled, corner
        // radius, limit and offsets 0, and the colour from R.color.shadow_color.
        val a = obtainAttributes(context, attrs, styleable) ?: return
        try {
            leftShow = a.getBoolean(
                R.styleable.ShadowLayout_leftShow,
                true
            )
            rightShow = a.getBoolean(
                R.styleable.ShadowLayout_rightShow,
                true
            )
            bottomShow = a.getBoolean(
                R.styleable.ShadowLayout_bottomShow,
                true
            )
            topShow = a.getBoolean(
                R.styleable.ShadowLayout_topShow,
                true
            )
            cornerRadius = a.getDimension(
                R.styleable.ShadowLayout_cornerRadius,
                0f
            )
            shadowLimit = a.getDimension(
                R.styleable.ShadowLayout_shadowLimit,
                0f
            )
            dx = a.getDimension(
                R.styleable.ShadowLayout_dx,
                0f
            )
            dy = a.getDimension(
                R.styleable.ShadowLayout_dy,
                0f
            )
            shadowColor = a.getColor(
                R.styleable.ShadowLayout_shadowColor,
                ContextCompat.getColor(context, R.color.shadow_color)
            )
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        readAttributes(context, attrs)
        // Padding per side is the blur plus the offset on that axis, truncated to an int. Example:
        // shadowLimit 10, dx 0, dy 4 gives 10 on left and right and 14 on top and bottom. A
        // disabled side gets 0.
        val xPadding = (shadowLimit + abs(dx)).toInt()
        val yPadding = (shadowLimit + abs(dy)).toInt()
        setPadding(
            if (leftShow) xPadding else 0,
            if (topShow) yPadding else 0,
            if (rightShow) xPadding else 0,
            if (bottomShow) yPadding else 0
        )
    }

    private fun applyShadowBackground(w: Int, h: Int) {
        val output = createShadowBitmap(w, h, cornerRadius, shadowLimit, dx, dy, shadowColor, Color.TRANSPARENT)
        val drawable = BitmapDrawable(resources, output)
        // API 16 and lower go through setBackgroundDrawable. Newer versions use the background
        // property.
        if (Build.VERSION.SDK_INT <= 16) {
            setBackgroundDrawable(drawable)
        } else {
            background = drawable
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (shadowPending) {
            shadowPending = false
            // Uses the laid-out size, right - left by bottom - top.
            applyShadowBackground(right - left, bottom - top)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped because Bitmap.createBitmap rejects them. Otherwise it redraws
        // when there is no background yet, when redraw on resize is on (the default), or when a
        // redraw is pending.
        if (w > 0 && h > 0 && (background == null || invalidateOnSizeChanged || shadowPending)) {
            shadowPending = false
            applyShadowBackground(w, h)
        }
    }

    fun setInvalidateShadowOnSizeChanged(invalidateShadowOnSizeChanged: Boolean) {
        invalidateOnSizeChanged = invalidateShadowOnSizeChanged
    }

    /**
     * Returning 0 here and below keeps the background bitmap's size out of the suggested minimum,
     * so the shadow never makes the view measure larger.
     */
    override fun getSuggestedMinimumHeight(): Int {
        return 0
    }

    override fun getSuggestedMinimumWidth(): Int {
        return 0
    }
}
