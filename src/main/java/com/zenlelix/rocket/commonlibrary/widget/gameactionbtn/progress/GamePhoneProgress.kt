/*
 * Draws a square circular progress indicator in one of two modes chosen by determined: a spinning
 * open arc, or a full track ring with a rounded square in the middle and a progress arc that grows
 * clockwise from the top. onMeasure makes the view square and computes the side of the center
 * square, which onDraw then uses. configure and the progress and determined setters change state
 * and call invalidate so the next onDraw repaints. In the indeterminate mode each onDraw posts a
 * step that moves startAngle and invalidates again, which keeps the arc turning.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zenlelix.rocket.base.util.dpToPx
import kotlin.math.min

class GamePhoneProgress @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): View(context, attrs, defStyle) {

    private var strokeWidth: Int = context.dpToPx(3) // 外围线大小
    private var arcColor: Int = Color.BLUE
    /**
     * Until configure is called this is 0, fully transparent in ARGB, so the progress arc cannot
     * be seen.
     */
    private var progressColor: Int = 0
    private var centerColor: Int = Color.GREEN
    private var innerSize: Int = 0
    /**
     * Used as both the x and y radius of the center square in drawRoundRect.
     */
    private var cornerRadius: Int = context.dpToPx(2)

    private val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val centerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()

    /**
     * Length of the spinning arc in degrees, leaving a 40-degree gap so the rotation can be seen.
     */
    private val sweepAngle = 320
    /**
     * Android arc angles run clockwise from 3 o'clock, so 270 is 12 o'clock; the posted step adds
     * 5 on each drawn frame.
     */
    private var startAngle = 270

    /**
     * Fraction of the circle to fill: the sweep is progress * 360, so 0.25f draws 90 degrees
     * clockwise from the top.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var determined: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    fun configure(
        strokeWidth: Int,
        arcColor: Int,
        progressColor: Int,
        cornerRadius: Int
    ) {
        this.strokeWidth = strokeWidth
        this.arcColor = arcColor
        this.progressColor = progressColor
        // The center square is always given the same color as the progress arc.
        this.centerColor = progressColor
        this.cornerRadius = cornerRadius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Half the stroke width insets the arc bounds so the stroke stays inside the view; a 6px
        // stroke gives bounds from 3 to width - 3.
        val padding = strokeWidth / 2
        if (!determined) {

            arcPaint.strokeWidth = strokeWidth.toFloat()
            arcPaint.color = arcColor
            arcBounds.set(
                padding.toFloat(),
                padding.toFloat(),
                (width - padding).toFloat(),
                (height - padding).toFloat()
            )
            canvas.drawArc(arcBounds, startAngle.toFloat(), sweepAngle.toFloat(), false, arcPaint)

            // 不确定进度时每帧旋转 5 度
            post {
                startAngle += 5
                invalidate()
            }

        } else {

            arcPaint.strokeWidth = strokeWidth.toFloat()
            arcPaint.color = arcColor

            arcBounds.set(
                padding.toFloat(),
                padding.toFloat(),
                (width - padding).toFloat(),
                (height - padding).toFloat()
            )
            canvas.drawArc(arcBounds, 3f, 360f, false, arcPaint)

            centerPaint.color = centerColor
            // Top-left corner that centers the square: with a 64px view, innerSize is 20, so both
            // coordinates are 32 - 10 = 22.
            val realInnerSize = ((width / 2 - innerSize / 2) to (height / 2 - innerSize / 2))
            val realSize = innerSize to innerSize
            arcBounds.set(
                realInnerSize.first.toFloat(),
                realInnerSize.second.toFloat(),
                (realInnerSize.first + realSize.first).toFloat(),
                (realInnerSize.second + realSize.second).toFloat()
            )
            canvas.drawRoundRect(arcBounds, cornerRadius.toFloat(), cornerRadius.toFloat(), centerPaint)

            arcPaint.strokeWidth = strokeWidth.toFloat()
            arcPaint.color = progressColor
            arcBounds.set(
                padding.toFloat(),
                padding.toFloat(),
                (width - padding).toFloat(),
                (height - padding).toFloat()
            )
            // Drawn last so the progress arc covers the track ring drawn at the start of this
            // branch.
            canvas.drawArc(arcBounds, 270f, progress * 360, false, arcPaint)

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The smaller measured side is used for both dimensions, keeping the circle round;
        // innerSize follows as 10/32 of it, so 64 gives 20 by integer division.
        val realSize = min(measuredHeight, measuredWidth)
        setMeasuredDimension(realSize, realSize)

        // 中心方块边长
        innerSize = realSize * 10 / 32
    }

}
