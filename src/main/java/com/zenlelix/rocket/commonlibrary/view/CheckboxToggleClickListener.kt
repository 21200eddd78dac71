/*
 * Click listener that toggles an ImageView's selected flag and swaps its drawable to the oval
 * checkbox on or off icon to match.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.base.clicks.ClickThrottle

class CheckboxToggleClickListener(private val imageView: ImageView): View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) return
        imageView.apply {
            // The flag is flipped before the branch, so the drawable follows the new state;
            // DismissWithSelectionClickListener later reads this same flag.
            isSelected = !isSelected
            if (isSelected) {
                setImageResource(R.drawable.ic_gb_oval_checkbox_on)
            } else {
                setImageResource(R.drawable.ic_gb_oval_checkbox_off)
            }
        }
    }
}
