/*
 * Rounds the corners of a FrameLayout's children, and optionally of its own background, and can
 * size itself to a fixed aspect ratio. Corner radii come from XML attributes or setters and are
 * kept as eight x/y values that buildRoundPath turns into a path over rect. rect is filled in
 * onSizeChanged, so shaping uses the latest laid-out size. On API 28 and up, drawing clips to the
 * path; below that, it draws into an offscreen layer and masks it with the path. Measurement goes
 * through AspectRatioHelper whenever aspectRatio is nonzero.
 */
package com.zenlelix.rocket.tap.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.widget.measure.AspectRatioHelper

class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Uniform radius from round_corner, which each corner attribute falls back to when it is not
     * set.
     */
    private var radius = 0
    private var radii = FloatArray(8)
    private val path = Path()
    /**
     * Its DST_IN mode, set in init, keeps layer pixels only where the path is painted, which cuts
     * away the corners.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stays empty until the first size change, so any path built before then is empty.
     */
    private val rect = RectF()
    /**
     * Zero turns aspect-ratio measuring off.
     */
    private var aspectRatio = 0f
    private var clipBackground = false

    /**
     * Reused on every measure pass; the helper rewrites its specs in place.
     */
    private val spec = AspectRatioHelper.MeasuredSize()

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RoundFrameLayout
            )

            clipBackground = typedArray.getBoolean(R.styleable.RoundFrameLayout_clip_background, false)
            radius = typedArray.getDimensionPixelSize(
                R.styleable.RoundFrameLayout_round_corner, 0
            )
            // Example: round_corner 8px with only round_corner_top_left 16px gives radii
            // 16,16,8,8,8,8,8,8.
            val radiiTl = typedArray.getDimensionPixelSize(
                R.styleable.RoundFrameLayout_round_corner_top_left,
                radius
            )
            val radiiTr =
                typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_round_corner_top_right,
                    radius)
            val radiiBl =
                typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_round_corner_bottom_left,
                    radius)
            val radiiBr =
                typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_round_corner_bottom_right,
                    radius)

            typedArray.recycle()

            // TL, TR, BR, BL
            radii[0] = radiiTl.toFloat()
            radii[1] = radiiTl.toFloat()
            radii[2] = radiiTr.toFloat()
            radii[3] = radiiTr.toFloat()
            radii[4] = radiiBr.toFloat()
            radii[5] = radiiBr.toFloat()
            radii[6] = radiiBl.toFloat()
            radii[7] = radiiBl.toFloat()
        }
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * Children are drawn into an offscreen layer bounded by rect, then the DST_IN path erases what
     * lies outside the rounded shape before restore composites the layer.
     */
    private fun drawMaskedLayer(canvas: Canvas) {
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG)

        super.dispatchDraw(canvas)
        canvas.drawPath(buildRoundPath(), paint)
        canvas.restore()
    }

    private fun drawClippedChildren(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildRoundPath())
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    /**
     * Same layer masking, but over the whole view including its background, and only when
     * clipBackground is set.
     */
    private fun drawMasked(canvas: Canvas) {
        if (clipBackground) {
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG)
            super.draw(canvas)
            canvas.drawPath(buildRoundPath(), paint)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    private fun drawClipped(canvas: Canvas) {
        if (clipBackground) {
            canvas.save()
            canvas.clipPath(buildRoundPath())
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * The path object is reused, so it is reset and rebuilt from the current rect and radii on
     * every draw.
     */
    private fun buildRoundPath(): Path {
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        return path
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClippedChildren(canvas)
        } else {
            drawMaskedLayer(canvas)
        }
    }

    /**
     * super.draw is called inside drawClipped or drawMasked rather than here, which is why the
     * lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas)
        } else {
            drawMasked(canvas)
        }
    }

    /**
     * Index 4 is the x radius of the bottom-right corner; getTopRadius reads index 0, the top-left
     * x radius.
     */
    fun getBottomRadius(): Float {
        return radii[4]
    }

    fun getTopRadius(): Float {
        return radii[0]
    }

    fun setAspectRatio(ratio: Float) {
        // An unchanged ratio skips the layout request.
        if (ratio == aspectRatio) return
        aspectRatio = ratio
        requestLayout()
    }

    /**
     * Keeps the caller's array itself, so later edits to it change drawing; it must hold eight
     * values in the order TL, TR, BR, BL.
     */
    fun setRadii(radii: FloatArray) {
        this.radii = radii
    }

    /**
     * Writes the same value to all eight slots, replacing any per-corner radii.
     */
    fun setRadius(radius: Int) {
        this.radius = radius
        for (i in radii.indices) {
            radii[i] = radius.toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            spec.width = widthMeasureSpec
            spec.height = heightMeasureSpec
            // May swap one of the two specs for an EXACTLY spec derived from the other and the
            // ratio.
            AspectRatioHelper.applyAspectRatio(
                spec,
                aspectRatio,
                layoutParams,
                paddingLeft + paddingRight,
                paddingTop + paddingBottom
            )
            super.onMeasure(spec.width, spec.height)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
