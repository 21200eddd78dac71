/*
 * Shows a TapAD game ad with icon, banner, background and title, plus a download button whose
 * background pulses in a loop. setAd fills the views from the ad's material, or asks the listener
 * for a new ad when there is none, and the download button passes the ad to onGameBound. The pulse
 * runs as startAnimation and resetAnimation calling each other, and it stops when the view leaves
 * the window.
 */
package com.zenlelix.rocket.extra.startup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.protocol.ad.banner.BannerListener
import com.zenlelix.rocket.extra.startup.databinding.StartupLayoutBoosterSplashTapadViewBinding

class BoosterSplashTapAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = StartupLayoutBoosterSplashTapadViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: BannerListener? = null

    private var animator: ViewPropertyAnimator? = null

    // pulses the download button background; restarts itself when it ends
    private fun startAnimation() {
        // Each cycle waits 1200 ms, then over 600 ms fades the background out while stretching its
        // height to 1.4 times, so one pulse repeats every 1.8 s.
        animator = binding.downloadBgView.animate()
            ?.alpha(0f)
            ?.scaleX(1.0925926f)
            ?.scaleY(140f / 100f)
            ?.setDuration(600)
            ?.setStartDelay(1200)
            ?.withEndAction {
                resetAnimation()
            }
        animator?.start()
    }

    private fun resetAnimation() {
        // Scale and alpha are restored before restarting, because the next animate() call would
        // otherwise start from the faded, enlarged state.
        binding.downloadBgView.scaleX = 1f
        binding.downloadBgView.scaleY = 1f
        binding.downloadBgView.alpha = 1f
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling skips the end action, so resetAnimation isn't called and the loop ends here.
        animator?.cancel()
    }

    fun setAd(ad: WrapGameBean) {
        val material = ad.tapAD?.material
        if (material != null) {
            startAnimation()
            binding.ivIcon.setImage(Image(url = material.getIconUrl()))
            // Banner and background both use the first image, so an empty image list gives each a
            // null URL.
            binding.ivBanner.setImage(Image(url = material.getImageInfo().firstOrNull()?.getImageUrl()))
            binding.ivBg.setImage(Image(url = material.getImageInfo().firstOrNull()?.getImageUrl()))
            binding.tvName.text = material.getTitle()
            binding.downloadBtn.setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                listener?.onGameBound(ad)
            }
        } else {
            listener?.onAdRefresh()
        }
    }

    fun setListener(listener: BannerListener) {
        this.listener = listener
    }
}
