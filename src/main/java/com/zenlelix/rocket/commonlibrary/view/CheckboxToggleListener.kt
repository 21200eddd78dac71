/*
 * Click listener that flips the selected state of the given ImageView and swaps its drawable
 * between the checked and unchecked oval checkbox images.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.R

class CheckboxToggleListener(private val imageView: ImageView): View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        val isSelected = !imageView.isSelected // 这里要对调一下初始状态算出最新状态 下面再做修改
        imageView.isSelected = isSelected
        // The drawable follows the new selected flag, so isSelected can later be read back as the
        // checked state.
        if (isSelected) {
            imageView.setImageResource(R.drawable.ic_gb_oval_checkbox_on)
        } else {
            imageView.setImageResource(R.drawable.ic_gb_oval_checkbox_off)
        }
    }
}
