/*
 * Custom card view that shows the current boost mode and opens the boost mode screen when tapped.
 * It inflates its own layout and attaches it to itself. Outside layout preview it observes the
 * LiveData from AppStateStore.getInstallStateLiveData(). Each emitted BoosterMode2 is mapped by
 * updateChannelView to an icon, a name and an intro text.
 */
package com.zenlelix.rocket.moudle.mygame.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.mygame.R
import com.zenlelix.rocket.mygame.databinding.MygameLayoutBoostModeBinding

class BoostModeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

  private val binding: MygameLayoutBoostModeBinding

  init {
    binding = MygameLayoutBoostModeBinding.inflate(LayoutInflater.from(context), this, true)
    binding.root.setOnClickListener {
      // Rapid repeated taps are dropped, so the screen is not opened twice.
      if (ClickThrottle.isRapidClick()) {
        return@setOnClickListener
      }
      BoostActions.openBoostMode(context)
    }
    // This is skipped in layout preview, so the preview never reads the app state store.
    if (!isInEditMode) {
      // The context must be a LifecycleOwner, or this cast throws. The observer is removed when
      // that owner is destroyed.
      AppStateStore.getInstallStateLiveData().observe(context as LifecycleOwner) {
        updateChannelView(it)
      }
    }
  }

  /**
   * Each of the five known modes sets all three views together. A null or any other mode leaves
   * whatever was shown before, including the layout's defaults before the first emission.
   */
  private fun updateChannelView(mode: BoosterMode2?) {
    when (mode) {
      BoosterMode2.SingleChannel -> {
        binding.icon.setImageResource(R.drawable.ic_gb_boost_outline)
        binding.name.text =
            ResourceUtils.getString(R.string.boost_mode_single_channel_name)
        binding.intro.text =
            ResourceUtils.getString(R.string.boost_mode_single_channel_intro)
      }
      BoosterMode2.SmartDoubleChannel -> {
        binding.icon.setImageResource(R.drawable.ic_gb_wifi_4g)
        binding.name.text =
            ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_name)
        binding.intro.text =
            ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_intro)
      }
      BoosterMode2.DoubleChannel -> {
        binding.icon.setImageResource(R.drawable.ic_gb_esport)
        binding.name.text =
            ResourceUtils.getString(R.string.boost_mode_dual_channel_name)
        binding.intro.text =
            ResourceUtils.getString(R.string.boost_mode_dual_channel_intro)
      }
      BoosterMode2.DoubleWifiChannel -> {
        binding.icon.setImageResource(R.drawable.ic_gb_dual_wifi)
        binding.name.text =
            ResourceUtils.getString(R.string.boost_mode_dual_wifi_name)
        binding.intro.text =
            ResourceUtils.getString(R.string.boost_mode_dual_wifi_intro)
      }
      BoosterMode2.BaseStationVIP -> {
        binding.icon.setImageResource(R.drawable.ic_gb_base_station)
        binding.name.text =
            ResourceUtils.getString(R.string.boost_mode_base_station)
        binding.intro.text =
            ResourceUtils.getString(R.string.boost_mode_base_station_intro)
      }
      else -> {
      }
    }
  }

}
