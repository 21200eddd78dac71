/*
 * A FrameLayout that can block touches to its children and can slide itself up from below on its
 * next layout. Calling setHasAnimated(false) arms a one-shot entry animation, which the next
 * onLayout starts. Set the listener before that layout pass so it is attached to the animation.
 */
package com.taptap.compat.account.ui.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class LoginModeFrameLayout : FrameLayout {

	private var animatorListener: Animator.AnimatorListener? = null

	/** 是否执行过入场动画 */
	private var hasAnimated: Boolean = true

	/**
	 * When true, this layout takes every touch gesture, so child views stop receiving touches.
	 */
	private var needIntercept: Boolean = false

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		return needIntercept || super.onInterceptTouchEvent(ev)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		if (!hasAnimated) { // 执行入场动画
			// Cleared before starting so later layout passes do not restart the animation until
			// setHasAnimated(false) is called again.
			hasAnimated = true
			// Height is only known after layout, so the start offset is taken here: a 500 px tall
			// view starts 500 px lower and rises to 0 over 400 ms.
			translationY = height.toFloat()
			animate()
					.translationY(0f)
					.setDuration(400L)
					.setListener(animatorListener)
					.start()
		}
	}

	fun setAnimatorListener(animation: Animator.AnimatorListener?) {
		this.animatorListener = animation
	}

	fun setHasAnimated(hasAnimated: Boolean) {
		this.hasAnimated = hasAnimated
	}

	fun setNeedIntercept(needIntercept: Boolean) {
		this.needIntercept = needIntercept
	}
}
