/*
 * Panel showing the current boost mode and letting the user change it. The label follows
 * AppStateStore.installStateLiveData for the lifetime of the hosting LifecycleOwner. A throttled
 * tap opens the boost mode selector and then fires the onItemClick callback inherited from
 * BaseInfoView. Game data is ignored.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutBoostModeInfoBinding

internal class BoostModeInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : BaseInfoView(context, attrs, defStyleAttrs) {

    private val dataBinding = BoostLayoutBoostModeInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        clipChildren = false
        if (!isInEditMode) {
            // The hosting context must implement LifecycleOwner; any other context makes this cast
            // throw a ClassCastException.
            val lifecycleOwner = context as LifecycleOwner
            AppStateStore.installStateLiveData.observe(lifecycleOwner, ::updateModeText)
            dataBinding.gbIdActBoostSwitchBoostMode.setOnClickListener(BoostModeClickListener(context, this))
        }
    }

    /**
     * Maps each BoosterMode2 value to its display string; a null value is not handled and raises
     * NoWhenBranchMatchedException.
     */
    private fun updateModeText(mode: BoosterMode2?) {
        dataBinding.modeText.text = when (mode) {
            BoosterMode2.SingleChannel -> ResourceUtils.getString(R.string.boost_mode_single_channel_name)
            BoosterMode2.SmartDoubleChannel -> ResourceUtils.getString(R.string.boost_mode_smart_dual_channel_name)
            BoosterMode2.DoubleChannel -> ResourceUtils.getString(R.string.boost_mode_dual_channel_name)
            BoosterMode2.DoubleWifiChannel -> ResourceUtils.getString(R.string.boost_mode_dual_wifi_name)
            BoosterMode2.BaseStationVIP -> ResourceUtils.getString(R.string.boost_mode_base_station)
            null -> throw NoWhenBranchMatchedException()
        }

    }

    /**
     * Left empty: this panel shows the mode only, nothing from GameBean.
     */
    override fun bindGame(gameData: GameBean?) {
    }

    private class BoostModeClickListener(
        val context: Context,
        val infoView: BoostModeInfoView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // A tap too soon after the previous one, as judged by ClickThrottle, does nothing.
            if (ClickThrottle.isRapidClick()) return
            BoostActions.showBoostModeSelector(context)
            infoView.onItemClick?.invoke()
        }
    }
}
