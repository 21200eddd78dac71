/*
 * A view whose measured height is always the status bar height from getStatusBarHeight, whatever
 * the layout requests.
 */
package com.taptap.compat.account.ui.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.taptap.compat.account.base.extension.getStatusBarHeight

class StatusBarView : View {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // super runs first so measuredWidth already holds the width from the parent's measure
        // spec.
        setMeasuredDimension(measuredWidth, context.getStatusBarHeight())
    }

}
