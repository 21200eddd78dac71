/*
 * A loading indicator of three dots in a row around the view's centre: one large and opaque in the
 * middle, and two small, half-transparent ones 14dp to either side. Each size change rebuilds the
 * dots and starts a ValueAnimator that moves every dot from one of these states to another,
 * redrawing as it goes. When the animator ends it starts a new one, so the motion loops until the
 * view is detached or resized.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.zenlelix.rocket.commonlibrary.animation.PathEasings

class TapRewardLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val radiusLarge = 6.dp()
        private val radiusSmall = 2.dp()
        private val spacing = 14.dp()
        private val dotColor = Color.parseColor("#FF00DCE5")

        /**
         * Converts with the system display density, so it works in the companion before any view
         * exists.
         */
        private fun Int.dp(): Float = this * Resources.getSystem().displayMetrics.density
    }

    private val particles = ArrayList<PointData>()
    private var animator: ValueAnimator? = null
    private val paint = Paint().apply {
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Listeners are removed before end() because end() would otherwise fire onAnimationEnd, which
     * starts the next cycle.
     */
    private fun cancelAnimator() {
        animator?.removeAllListeners()
        animator?.end()
        animator = null
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawParticles(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cancelAnimator()
        initParticles()
        startAnimation()
    }

    private fun drawParticles(canvas: Canvas?) {
        particles.forEach {
            paint.color = dotColor
            // Set after the colour because setting the colour also replaces the paint's alpha.
            paint.alpha = it.cur.alpha
            canvas?.drawCircle(it.cur.position.x, it.cur.position.y, it.cur.radius, paint)
        }
    }

    private fun initParticles() {
        particles.clear()
        // Alpha 127 is about half of the centre dot's 255.
        val left = PointInfo(PointF(width / 2f - spacing, height / 2f), 127, radiusSmall)
        val center = PointInfo(PointF(width / 2f, height / 2f), 255, radiusLarge)
        val right = PointInfo(PointF(width / 2f + spacing, height / 2f), 127, radiusSmall)
        // The three pairs form a cycle over the three states, so at the end of a cycle the set of
        // drawn dots looks the same as the starting set.
        particles.add(PointData(left, center))
        particles.add(PointData(center, right))
        particles.add(PointData(right, left))
        invalidate()
    }

    fun startAnimation() {
        // There is nothing to animate until onSizeChanged has built the dots.
        if (particles.isEmpty()) {
            return
        }
        // Only animatedFraction is read below, so the two float bounds do not shape the motion.
        // The easing comes from the interpolator, since the fraction is already eased.
        animator = ValueAnimator.ofFloat(radiusSmall, radiusLarge).apply {
            startDelay = 400L
            duration = 800L
            interpolator = PathEasings.easeInOut
            addUpdateListener { valueAnimator ->
                // Move each dot from its start state towards its target state
                particles.forEach {
                    // Each property moves linearly with the eased fraction. Example: at 0.5, a dot
                    // going from a side state to the centre state has alpha 127 + 0.5 × 128 = 191
                    // and radius 4dp.
                    it.cur = PointInfo(
                        position = PointF(
                            it.init.position.x + (valueAnimator.animatedFraction * (it.to.position.x - it.init.position.x)),
                            it.init.position.y + (valueAnimator.animatedFraction * (it.to.position.y - it.init.position.y))
                        ),
                        alpha = (it.init.alpha + (valueAnimator.animatedFraction * (it.to.alpha - it.init.alpha))).toInt(),
                        radius = it.init.radius + (valueAnimator.animatedFraction * (it.to.radius - it.init.radius))
                    )
                }
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Restarts with a fresh animator and its 400ms delay. During the delay the
                    // dots stay at their end states.
                    startAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
        animator?.start()
    }

}
