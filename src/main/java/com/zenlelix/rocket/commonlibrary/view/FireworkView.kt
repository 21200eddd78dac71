/*
 * Draws short firework bursts. A touch-down inside the inset bounds spawns 30 coloured particles
 * and one white ring at the view's centre. Each burst owns its particles, its halo and one
 * AnimatorSet. The expansion animator's updates move the particles, grow the ring and call
 * invalidate(), and draw() paints the shared particles and halos lists. When its set ends, a burst
 * removes its own entries, and detaching cancels every running set.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.zenlelix.rocket.commonlibrary.animation.EaseOutExpoInterpolator
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

/**
 * insetX and insetY shrink the touch area on each side. A true result from canFire blocks
 * spawning, and the default lambda returns false.
 */
class FireworkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val insetX: Float = 0f,
    private val insetY: Float = 0f,
    private val canFire: (() -> Boolean)? = { false }
) : View(context, attrs, defStyle) {

    companion object {
        private val colors = listOf("#FF1461", "#18FF92", "#5A87FF", "#FBF38C")
        private val strokeWidth = 1.dp.toFloat()
        private val initRadiusRange = 8.dp..16.dp
        private val haloRadiusRange = 15.dp..60.dp
        private val toRadiusRange = 40.dp..50.dp
        private val expandDurationRange = 1200L..1800L
        private val fadeDurationRange = 600L..800L

        /**
         * Converts dp to whole pixels using the system display density, rounding to nearest. At
         * density 2.75, 8.dp is 22 + 0.5, truncated to 22.
         */
        private val Int.dp: Int
            get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        /**
         * Largest of twice the ring's end radius and twice the particle radius plus its flight
         * distance. In dp that is max(2*50, 2*(16+60)) = 152, before per-value rounding.
         */
        val maxRadius: Int
            get() = (toRadiusRange.endInclusive * 2).coerceAtLeast((initRadiusRange.endInclusive + haloRadiusRange.endInclusive) * 2)

        private fun randomPositionNear(initPos: PointF): PointF {
            val angle = Random.nextInt(0, 360).toDouble() * Math.PI / 180
            // Distance runs from 15dp to just below 60dp, since nextInt excludes its end. Raising
            // -1 to a random power from 1 to 9 makes the distance negative for the five odd
            // powers, which flips the particle's direction along the angle.
            val distance = haloRadiusRange.run { Random.nextInt(start, endInclusive) * (-1.0).pow(Random.nextInt(1, 10)) }
            return PointF((initPos.x + cos(angle) * distance).toFloat(), (initPos.y + distance * sin(angle)).toFloat())
        }
    }

    // A particle starts at the spawn point with a random colour and a radius from 8dp to just
    // below 16dp. It shrinks to radius 0 while travelling to its random target. curPos is replaced
    // with a new PointF on each update, never mutated.
    @Suppress("MayBeConstant", "CanBeVal")
    private data class Particle(
        val initPos: PointF,
        var curPos: PointF = initPos,
        val color: String = colors.random(),
        val initRadius: Float = Random.nextInt(initRadiusRange.start, initRadiusRange.endInclusive).toFloat(),
        val toRadius: Float = 0f,
        var curRadius: Float = initRadius,
        val toPos: PointF = randomPositionNear(initPos)
    )

    // The ring is a 1dp opaque-white stroke centred on the spawn point. It grows from radius 0 to
    // a random 40 to 50dp and fades from alpha 127 to 0.
    @Suppress("MayBeConstant", "CanBeVal")
    private data class Halo(
        val initPos: PointF,
        val color: Int = 0xFFFFFFFF.toInt(),
        val initRadius: Float = 0f,
        var curRadius: Float = initRadius,
        val toRadius: Float = Random.nextDouble(toRadiusRange.start.toDouble(), toRadiusRange.endInclusive.toDouble()).toFloat(),
        val initAlpha: Int = 127,
        val toAlpha: Int = 0,
        var curAlpha: Int = 127,
        val lineWidth: Float = strokeWidth
    )

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private val particles = mutableListOf<Particle>()
    private val halos = mutableListOf<Halo>()

    private val animators = mutableListOf<AnimatorSet>()

    // Stays empty until the first layout, so touches before then spawn nothing.
    private var bounds = RectF()

    init {
        setOnTouchListener { view, event ->
            when (event.action) {
                // Only the containment test uses the touch point; the burst always starts at the
                // view centre.
                MotionEvent.ACTION_DOWN -> if (bounds.contains(event.x, event.y)) {
                    spawnFirework(PointF(width / 2f, height / 2f))
                }
                MotionEvent.ACTION_UP -> view.performClick()
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.set(insetX, insetY, width - insetX, height - insetY)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawParticles(canvas)
        drawHalos(canvas)
    }

    private fun drawHalos(canvas: Canvas?) {
        halos.forEach {
            strokePaint.color = it.color
            strokePaint.alpha = it.curAlpha
            strokePaint.strokeWidth = it.lineWidth
            canvas?.drawCircle(it.initPos.x, it.initPos.y, it.curRadius, strokePaint)
        }
    }

    private fun drawParticles(canvas: Canvas?) {
        particles.forEach {
            fillPaint.color = Color.parseColor(it.color)
            canvas?.drawCircle(it.curPos.x, it.curPos.y, it.curRadius, fillPaint)
        }
    }

    @SuppressLint("Recycle")
    private fun spawnFirework(initPos: PointF) {
        // A true result from canFire suppresses the firework
        if (canFire?.invoke() == true) return
        // Particles are added and removed in groups of 30, so the count stays a multiple of 30 and
        // this check caps the view at 100 concurrent bursts.
        if (particles.size >= 3000) return
        val newParticleList = MutableList(30) { Particle(initPos) }
        val halo = Halo(initPos)
        halos.add(halo)
        particles.addAll(newParticleList)
        val animatorList = ArrayList<Animator>()
        // Upper bounds are exclusive: 1200 to 1799 ms here, and 600 to 799 ms for the fade.
        val expandDuration = Random.nextLong(expandDurationRange.first, expandDurationRange.last)
        animatorList += ValueAnimator.ofFloat(halo.initRadius, halo.toRadius).apply {
            duration = expandDuration
            interpolator = EaseOutExpoInterpolator()
            // Particles use the interpolated fraction, so they follow the ring's ease-out curve.
            // Only this listener calls invalidate().
            addUpdateListener {
                newParticleList.forEach { particle ->
                    particle.curRadius = particle.initRadius + it.animatedFraction * (particle.toRadius - particle.initRadius)
                    particle.curPos = PointF(
                        particle.initPos.x + it.animatedFraction * (particle.toPos.x - particle.initPos.x),
                        particle.initPos.y + it.animatedFraction * (particle.toPos.y - particle.initPos.y)
                    )
                }
                halo.curRadius = it.animatedValue as Float
                invalidate()
            }
        }
        // The fade never invalidates. It always finishes before the expansion, whose redraws pick
        // up each new alpha.
        animatorList += ValueAnimator.ofInt(halo.initAlpha, halo.toAlpha).apply {
            duration = Random.nextLong(fadeDurationRange.first, fadeDurationRange.last)
            interpolator = LinearInterpolator()
            addUpdateListener {
                halo.curAlpha = it.animatedValue as Int
            }
        }
        AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    halos.remove(halo)
                    particles.removeAll(newParticleList)
                    animators.remove(this@apply)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            animators.add(this)
            playTogether(animatorList)
            start()
        }
    }

    fun hasActiveFireworks(): Boolean = particles.isNotEmpty() || halos.isNotEmpty()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Iterates over a copy because cancelling a set runs its end listener, which removes that
        // set from animators.
        animators.toList().forEach { it.cancel() }
        animators.clear()
    }

}
