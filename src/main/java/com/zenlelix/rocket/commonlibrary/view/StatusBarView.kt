/*
 * A text view whose measured height is forced to the status bar height, read through ImmersionBar,
 * so it can take up the space under the status bar. In multi-window mode on API 24 and later the
 * height is 0. When the context is not an Activity, the normal measure runs instead.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.gyf.immersionbar.ImmersionBar

class StatusBarView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onConfigurationChanged(newConfig: Configuration?) {
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // No status bar height in multi-window mode
        (context as? Activity)
            ?.let {
                // isInMultiWindowMode exists only from API 24 (N), hence the version check before
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && it.isInMultiWindowMode) 0
                else ImmersionBar.getStatusBarHeight(it)
            }
            ?.let { super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY)) }
            ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
