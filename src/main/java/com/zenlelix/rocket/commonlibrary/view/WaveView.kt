/*
 * Custom view that draws expanding, fading ring outlines centred in the view. setWaveStart(true)
 * adds one Wave whose ObjectAnimator drives percent from 0 to 1 over duration ms. Each percent
 * update redraws the view and, past interval/duration, spawns the next Wave, so rings overlap in a
 * chain. Finished waves remove themselves from the list while started, and setWaveStart(false)
 * cancels and clears them all. Ring sizes run from startRadius to endRadius, recomputed from the
 * view size in onSizeChanged.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.commonlibrary.R
import java.lang.ref.WeakReference
import kotlin.math.min

class WaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * While false, no new waves are spawned and finished ones are not removed individually.
     */
    private var started: Boolean = false

    private var color: Int = ColorUtils.getColor(R.color.GB_Primary_TapBlue)
    private var startRadius: Int = SizeUtils.dp2px(120.5f)
    private var endRadius: Int = SizeUtils.dp2px(145f)
    /**
     * Both values are in milliseconds; with 400 and 666, the next wave starts at percent 400/666,
     * about 0.6, so usually two rings are visible.
     */
    private var interval: Int = 400
    private var duration: Int = 666

    private val waves = ArrayList<Wave>()
    private var strokeWidth = SizeUtils.dp2px(1f)

    private val paint : Paint = Paint()

    init {
        // Recomputes the radii and stroke with this class's own dpToPx, replacing the field
        // initializers; onSizeChanged replaces the radii again once the view is laid out.
        startRadius = dpToPx(120.5f)
        endRadius = dpToPx(145f)
        strokeWidth = dpToPx(1f)
        paint.color = color
        paint.style = Paint.Style.STROKE
    }

    private fun dpToPx(dp: Float): Int {
        // Rounds half up, e.g. density 3 and 120.5 dp gives 361.5 + 0.5 = 362 px.
        return (ScreenUtils.getScreenDensity() * dp + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (wave in waves) {
            // The shared paint is reset per wave, so each ring fades by its own progress.
            paint.alpha = wave.getAlpha()
            paint.strokeWidth = strokeWidth.toFloat()
            // Every ring is centred in the view, using integer-halved width and height.
            canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), wave.getRadius(), paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Rings fill the shorter side, e.g. 300 by 200 gives halfSize 100, endRadius 100 and
        // startRadius 87.
        val halfSize = (min(w, h) / 2.0f).toInt().toFloat()
        endRadius = (1.0f * halfSize).toInt()
        startRadius = (halfSize * 0.874f).toInt()
    }

    fun setWaveStart(isStart: Boolean) {
        if (isStart) {
            // Guards against starting a second wave chain while one is running.
            if (!started) {
                started = true
                waves.add(Wave(WeakReference<WaveView>(this)))
            }
        } else {
            // started is cleared before cancelling, so the end callbacks that cancel triggers skip
            // removal and the list is not changed while this loop iterates it.
            started = false
            for (wave in waves) {
                wave.cancel()
            }
            waves.clear()
        }
    }

    //波
    private class Wave(private val waveView: WeakReference<WaveView>) {
        /**
         * Animation progress from 0 to 1, set through setPercent by the animator.
         */
        private var percent = 0f
        private val animator : ObjectAnimator

        init {
            // The "percent" property is resolved to setPercent by reflection, which is why that
            // setter carries @Keep.
            animator = ObjectAnimator.ofFloat(this, "percent", 0f, 1f)
            val linearInterpolator = LinearInterpolator()
            linearInterpolator.also {
                animator.interpolator = it
            }
            // If the view is already gone, the animator keeps its default duration.
            waveView.get()?.let {
                animator.duration = it.duration.toLong()
            }
            animator.start()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removes only while started; when stopped, setWaveStart clears the whole list
                    // instead.
                    val wv = waveView.get() ?: return
                    if (wv.started) {
                        wv.waves.remove(this@Wave)
                    }
                }
            })
        }

        fun cancel() {
            animator.cancel()
        }

        fun getAlpha(): Int {
            // Fades linearly from half opacity: percent 0 gives 127, 0.5 gives 63 and 1 gives 0.
            return ((1 - percent) * 127.5).toInt()
        }

        fun getRadius(): Float {
            val wv = waveView.get() ?: return 0f
            // Interpolates linearly between the view's radii, e.g. 87 to 100 at percent 0.5 gives
            // 93.5; returns 0 once the view is gone.
            return wv.startRadius + percent * (wv.endRadius - wv.startRadius)
        }

        /**
         * Ensures each wave spawns at most one successor.
         */
        private var needToStart = false

        @Keep
        fun setPercent(percent : Float) {
            this.percent = percent
            val wv = waveView.get() ?: return
            if (!wv.started) {
                return
            }
            // With interval 400 and duration 666, the first update at or past about 0.6 adds the
            // next wave.
            if (percent >= wv.interval.toFloat() / wv.duration && !needToStart) {
                wv.waves.add(Wave(WeakReference<WaveView>(wv)))
                needToStart = true
            }
            // Schedules onDraw, so every animation frame repaints all rings.
            wv.invalidate()
        }
    }
}
