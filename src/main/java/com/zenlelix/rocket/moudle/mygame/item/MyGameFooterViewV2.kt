/*
 * Footer that ends the game list. It can reveal a spacer, and it shows an underlined feedback link
 * that opens the feedback page. In the region where AppDeviceHelper.isIoRegion() returns true, the
 * feedback container is made invisible. The link's listener still exists in that case.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.extension.setInvisible
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.mygame.databinding.MygameLayoutFooterBinding

class MyGameFooterViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    showSpace: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = MygameLayoutFooterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (showSpace) {
            // The spacer is only ever shown here, never hidden, so its default state comes from
            // the layout.
            binding.gmIdMygameLayoutFooterSpace.show()
        }
        if (AppDeviceHelper.isIoRegion()) {
            binding.gmIdMygameLayoutFooterFeedbackContainer.setInvisible()
        }
        binding.gmIdMygameLayoutFooterFeedback.setUnderlinedText()
        binding.gmIdMygameLayoutFooterFeedback.setOnClickListener(FeedbackClickListener(context))
    }

    /**
     * Keeps the context given to the footer's constructor and uses it for navigation.
     */
    private class FeedbackClickListener(private val context: Context) : OnClickListener {
        override fun onClick(v: View?) {
            // Rapid repeat taps are dropped, so double tapping opens one feedback page.
            if (ClickThrottle.isRapidClick()) {
                return
            }
            val url = UrlConfig.feedbackUrl
            UserRouter.go2FeedbackPage(context, url)
        }
    }
}
