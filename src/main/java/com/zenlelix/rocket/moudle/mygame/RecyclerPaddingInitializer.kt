/*
 * Sets a 12 dp top padding on the RecyclerView and keeps the other sides. It turns off clipping to
 * padding so items scroll under the padding, and disables the overscroll effect.
 */
package com.zenlelix.rocket.moudle.mygame

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper

internal object RecyclerPaddingInitializer : (RecyclerView) -> Unit {
    override fun invoke(view : RecyclerView) : Unit {
        val topPadding = AppDeviceHelper.dpToPxInt(12).toInt()
        view.setPadding(view.paddingLeft, topPadding, view.paddingRight, view.paddingBottom)
        view.clipToPadding = false
        view.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }
}
