/*
 * Toolbar that pushes itself below the status bar by setting its top margin when attached to a
 * window. The margin is 0 in multi-window mode, ImmersionBar's status bar height when an Activity
 * is found, and BarUtils' height otherwise. It is recomputed on every attach.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenlelix.rocket.commonlibrary.extension.findActivity

class CommonToolBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyle: Int=0
) : Toolbar(context, attrs, defStyle) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = context?.findActivity()

        // no status bar offset in multi-window mode
        val statusBarHeight = if (activity != null) {
            // isInMultiWindowMode exists only from API 24, hence the version check before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode) {
                0
            } else {
                ImmersionBar.getStatusBarHeight(activity)
            }
        } else {
            null
        } ?: BarUtils.getStatusBarHeight()

        val params = layoutParams

        // Layout params without margins leave the toolbar unchanged.
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = statusBarHeight
            // Reassigning layoutParams makes the toolbar lay out again with the new margin.
            layoutParams = params
        }
    }
}
