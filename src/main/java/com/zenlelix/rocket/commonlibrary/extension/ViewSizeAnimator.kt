/*
 * Animates a view's width, height, top and bottom margins and top and bottom padding between two
 * snapshots. Start values are read when the animator is constructed and can be overridden by the
 * fluent setters. End values are whatever the view last measured and holds when start() runs, so
 * the layout change to animate must be applied and measured between construction and start(). Each
 * frame writes the computed values into the layout params and padding, then calls the optional
 * update callback. The optional end callback runs when the animator ends.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class ViewSizeAnimator(
    val view: View
) {

    /**
     * Animation length in milliseconds. It is 300 unless setDuration is called before start().
     */
    private var duration: Long = 300L

    /**
     * This is the last measured size at construction, which is 0 if the view has not been measured
     * yet. setStartWidth and setStartHeight can supply the value instead.
     */
    private var startWidth: Int = view.measuredWidth

    private var startHeight: Int = view.measuredHeight

    /**
     * Falls back to 0 when the params are null or are not margin params. The top margin and
     * paddings have no setters, so they always come from construction.
     */
    private var startTopMargin: Int = view.layoutParams.let {
        (it as? ViewGroup.MarginLayoutParams)?.topMargin
    } ?: 0

    private var startBottomMargin: Int = view.layoutParams.let {
        (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
    } ?: 0

    private var startPaddingTop: Int = view.paddingTop

    private var startPaddingBottom: Int = view.paddingBottom

    /**
     * Called from onAnimationEnd, which the platform also invokes after a cancel.
     */
    private var endAction: (() -> Unit)? = null

    /**
     * Receives each frame's animated fraction, with the interpolator already applied, after the
     * new sizes are written.
     */
    private var updateAction: ((Float) -> Unit)? = null

    /**
     * When null, the ValueAnimator's default interpolator is kept.
     */
    private var interpolator: TimeInterpolator? = null

    /**
     * Each setter stores its value and returns this, so calls can be chained before start().
     */
    fun setEndAction(endAction: () -> Unit): ViewSizeAnimator {
        this.endAction = endAction
        return this
    }

    fun setUpdateAction(updateAction: (Float) -> Unit): ViewSizeAnimator {
        this.updateAction = updateAction
        return this
    }

    fun setDuration(duration: Long): ViewSizeAnimator {
        this.duration = duration
        return this
    }

    fun setStartWidth(width: Int): ViewSizeAnimator {
        startWidth = width
        return this
    }

    fun setStartHeight(height: Int): ViewSizeAnimator {
        startHeight = height
        return this
    }

    fun setStartBottomMargin(bottomMargin: Int): ViewSizeAnimator {
        startBottomMargin = bottomMargin
        return this
    }

    fun setInterpolator(i: TimeInterpolator): ViewSizeAnimator {
        this.interpolator = i
        return this
    }

    /**
     * Takes the end snapshot, builds a 0-to-1 ValueAnimator and starts it. The animator is
     * returned so the caller can cancel it or add listeners.
     */
    fun start(): Animator {

        val endWidth = view.measuredWidth
        val endHeight = view.measuredHeight
        // Uses the same fallback to 0 as the start margins when the params are null or are not
        // margin params.
        val endTopMargin = view.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.topMargin
        } ?: 0

        val endBottomMargin = view.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
        } ?: 0

        val endPaddingTop = view.paddingTop
        val endPaddingBottom = view.paddingBottom
        // The animator only produces a fraction. Each property is derived from it with lerpInt,
        // using that property's end and start values.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        if (interpolator != null) {
            animator.interpolator = interpolator
        }
        animator.duration = duration
        animator.addUpdateListener {
            val fraction = it.animatedFraction
            val animatedWidth = lerpInt(fraction, endWidth, startWidth)
            val animatedHeight = lerpInt(fraction, endHeight, startHeight)
            val animatedTopMargin = lerpInt(fraction, endTopMargin, startTopMargin)
            val animatedBottomMargin = lerpInt(fraction, endBottomMargin, startBottomMargin)
            val animatedPaddingTop = lerpInt(fraction, endPaddingTop, startPaddingTop)
            val animatedPaddingBottom = lerpInt(fraction, endPaddingBottom, startPaddingBottom)
            view.apply {
                // ConstraintLayout params are checked first. Both branches write the same four
                // fields.
                val constraintParams = layoutParams as? ConstraintLayout.LayoutParams
                if (constraintParams != null) {
                    constraintParams.width = animatedWidth
                    constraintParams.height = animatedHeight
                    constraintParams.topMargin = animatedTopMargin
                    constraintParams.bottomMargin = animatedBottomMargin
                    // Reassigning layoutParams makes the view request a new layout; changing the
                    // object's fields alone would not.
                    layoutParams = constraintParams
                } else {
                    // Outside a ConstraintLayout the params must be MarginLayoutParams, or this
                    // cast throws on the first frame.
                    val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.width = animatedWidth
                    marginParams.height = animatedHeight
                    marginParams.topMargin = animatedTopMargin
                    marginParams.bottomMargin = animatedBottomMargin
                    layoutParams = marginParams
                    animator.duration = duration
                }
                // Left and right padding are kept unchanged on every frame.
                setPadding(paddingLeft, animatedPaddingTop, paddingRight, animatedPaddingBottom)
                updateAction?.invoke(fraction)
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // Runs on both normal completion and cancellation.
                endAction?.invoke()
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        animator.start()
        return animator
    }


}
