/*
 * Animates a view's size and margins toward target layout params, and provides linear
 * interpolation helpers. paramsAnimate records the start and end width, height and all four
 * margins. Over 300 ms it interpolates each value with lerpInt and writes them back into the
 * view's own layout params on every frame, calling onUpdate with the progress first. The
 * no-argument overload hands the view to ViewSizeAnimator instead.
 */
package com.zenlelix.rocket.commonlibrary.view2

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.zenlelix.rocket.commonlibrary.extension.ViewSizeAnimator

fun View.paramsAnimate(params: ViewGroup.LayoutParams, onUpdate: ((progress: Float) -> Unit)? = null) {
    // Both the current and target params must be MarginLayoutParams, or these casts throw
    // ClassCastException.
    val startLayoutParams = layoutParams as ViewGroup.MarginLayoutParams    //获取当前布局参数
    val endLayoutParams = params as ViewGroup.MarginLayoutParams    //获取目标布局参数
    val startW = startLayoutParams.width    //初始宽度
    val endW = endLayoutParams.width    //目标宽度
    val startH = startLayoutParams.height    //初始高度
    val endH = endLayoutParams.height    //目标高度
    val startT = startLayoutParams.topMargin    //初始上边距
    val endT = endLayoutParams.topMargin    //目标上边距
    val startE = startLayoutParams.marginEnd    //初始右边距
    val endE = endLayoutParams.marginEnd    //目标右边距
    val startB = startLayoutParams.bottomMargin    //初始下边距
    val endB = endLayoutParams.bottomMargin    //目标下边距
    val startS = layoutParams.let {
        if (it is ViewGroup.MarginLayoutParams) {
            MarginLayoutParamsCompat.getMarginStart(it)    //初始左边距
        } else {
            0
        }
    }
    val endS = endLayoutParams.marginStart    //目标左边距
    val percent = ValueAnimator.ofFloat(0F, 1F)
    percent.duration = 300
    percent.addUpdateListener { it ->
        val progress = it.animatedValue as Float
        onUpdate?.invoke(progress)
        // Width and height are lerped as raw ints, so values such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) are interpolated like pixel sizes.
        val w = lerpInt(progress, startW, endW)
        val h = lerpInt(progress, startH, endH)
        val t = lerpInt(progress, startT, endT)
        val e = lerpInt(progress, startE, endE)
        val b = lerpInt(progress, startB, endB)
        val s = lerpInt(progress, startS, endS)
        (layoutParams as? ConstraintLayout.LayoutParams)?.also {
            it.marginStart = s    //实时计算当前左边距，并应用
            it.topMargin = t    //实时计算当前上边距，并应用
            it.marginEnd = e    //实时计算当前右边距，并应用
            it.bottomMargin = b    //实时计算当前下边距，并应用
            it.width = w    //实时计算当前宽度，并应用
            it.height = h    //实时计算当前高度，并应用
            // Reassigning layoutParams makes the view request a new layout, so the changed values
            // take effect on this frame.
            layoutParams = it
        } ?: run {
            val params = (layoutParams as ViewGroup.MarginLayoutParams).also {
                it.marginStart = s    //实时计算当前左边距，并应用
                it.topMargin = t    //实时计算当前上边距，并应用
                it.marginEnd = e    //实时计算当前右边距，并应用
                it.bottomMargin = b    //实时计算当前下边距，并应用
                it.width = w    //实时计算当前宽度，并应用
                it.height = h    //实时计算当前高度，并应用
            }
            layoutParams = params
        }
    }
    percent.start()
}

fun View.paramsAnimate(): ViewSizeAnimator {
    return ViewSizeAnimator(this)
}

fun lerpFloat(percent: Float, startV: Float, endV: Float): Float {
    return startV + (endV - startV) * percent
}

fun lerpInt(percent: Float, startV: Int, endV: Int): Int {
    // Equal ends return early; otherwise the result is truncated toward zero, e.g. progress 0.5
    // from 10 to 15 gives 12.5, then 12.
    return if (startV == endV) startV else (startV + (endV - startV) * percent).toInt()
}
