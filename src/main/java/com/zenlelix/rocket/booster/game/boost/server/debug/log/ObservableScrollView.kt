/*
 * A ScrollView that, after each scroll change, tells an optional listener when the view sits at
 * the bottom or, failing that, at the top.
 */
package com.zenlelix.rocket.booster.game.boost.server.debug.log

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrolledListener {
        fun onScrolledToTop()
        fun onScrolledToBottom()
    }

    var mOnScrolledListener: OnScrolledListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val view = getChildAt(childCount - 1)
        // Zero when the viewport's lower edge meets the last child's bottom, e.g. child bottom
        // 2000, height 800, scrollY 1200.
        val diff: Int = view.bottom - (height + scrollY)
        if (diff == 0) {
            mOnScrolledListener?.onScrolledToBottom()
        } else if (scrollY == 0) {
            mOnScrolledListener?.onScrolledToTop()
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

}
