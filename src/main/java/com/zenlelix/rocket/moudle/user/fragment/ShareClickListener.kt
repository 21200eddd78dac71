/*
 * Click listener that opens the share screen with a ShareExtra built from "-1".
 */
package com.zenlelix.rocket.moudle.user.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.BoostActionsImpl
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra

class ShareClickListener(private val imageView: AppCompatImageView) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        // Clicks flagged as rapid return early, so repeated taps don't open the share screen
        // again.
        if (ClickThrottle.isRapidClick()) return
        
        // The context comes from the image view given at construction, not from the clicked view
        // v.
        val context = imageView.context ?: return
        BoostActionsImpl.openShareActivity(context, extra = ShareExtra("-1"))
    }
}
