/*
 * Caps a view's height once, on its first layout change, at a0.a() minus 110 dp; later layouts are
 * left alone.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.view.View
import com.blankj.utilcode.util.a0
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper

internal class MaxHeightLayoutListener : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener removes itself before the check, so setting a new height below does not run
        // it again.
        v.removeOnLayoutChangeListener(this)
        val maxHeight = a0.a() - AppDeviceHelper.dpToPxInt(110)
        // Nothing changes when the cap is zero or less, or the view already fits. If a0.a()
        // returns 2400 and 110 dp is 330 px, the cap is 2070.
        if (maxHeight <= 0 || v.height <= maxHeight) return
        // 限制视图最大高度
        val layoutParams = v.layoutParams
        layoutParams.height = maxHeight.toInt()
        v.layoutParams = layoutParams
    }
}
