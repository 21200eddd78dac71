/*
 * Shows a full-screen splash image with a skip button that counts down, and reports to a
 * BannerListener when the ad is shown and when it should be replaced. Call setListener before
 * setAd, since setAd reports onAdShown at once. onAdRefresh is reached three ways: the countdown
 * running out, the skip button, or a tap on the link area, which also opens the ad URL.
 */
package com.zenlelix.rocket.extra.startup.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.protocol.ad.banner.BannerListener
import com.zenlelix.rocket.extra.startup.R
import com.zenlelix.rocket.extra.startup.databinding.StartupLayoutBoosterSplashAdViewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BoosterSplashAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

        private val binding = StartupLayoutBoosterSplashAdViewBinding.inflate(LayoutInflater.from(context), this, true)

        /**
         * The view must be built with an AppCompatActivity context, and the countdown runs in that
         * activity's lifecycle scope, so it is cancelled when the activity is destroyed.
         */
        private var lifecycle: Lifecycle = (context as AppCompatActivity).lifecycle

        private var listener: BannerListener? = null

        private var clicked: Boolean = false

        fun setAd(bitmap: Bitmap, url: String) {
            // counts the skip button down from 5 to 0, one step per second
            lifecycle.coroutineScope.launch {
                if (clicked) return@launch
                // Six rounds with it = 0..5 show 5, 4, 3, 2, 1, 0, each for one second, so the
                // refresh comes about six seconds after setAd.
                repeat(6) {
                    binding.splashSkipBtn.setText(context.getString(R.string.tap_booster_splash_skip_with_count_down, 5 - it))
                    delay(1_000)
                }
                listener?.onAdRefresh()
            }
            binding.splashSkipBtn.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                listener?.onAdRefresh()
            }
            binding.splashIv.setImageBitmap(bitmap)
            binding.splashLinkContainer.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                clicked = true
                listener?.onAdRefresh()
                BoosterRouter.openUrl(context, url)
            }
            listener?.onAdShown()
        }

        fun setListener(listener: BannerListener) {
            this.listener = listener
        }
}
