/*
 * Turns raw boost mode items into display options. Each supported mode gets a localized name, a
 * description and a suitable-scene string, plus an enabled flag. Dual-channel items are removed
 * while the dual-channel config is off. The output keeps the order of the input list, minus any
 * removed items.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import boostmode.AppSettings
import boostmode.BoostModeItem
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.commonlibrary.global.AppConfigHolder
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.utils.ResourceHelper
import com.zenlelix.rocket.moudle.boost.R

/**
 * Declared as a singleton function object so it can be passed straight to ApiResultHelper.map, as
 * ModeListCollector does.
 */
internal object ModeListMapper : (List<BoostModeItem>) -> List<BoostModeOption> {
    override fun invoke(input: List<BoostModeItem>): List<BoostModeOption> {
        // The when below is used as an expression and has no else branch, so it must cover every
        // AppSettings value item.mode can hold. A new mode therefore has to get a branch here
        // before this compiles. mapNotNull drops items for which the lambda returns null.
        return input.mapNotNull { item ->
            val (name, desc, fitGames, enable) = when (item.mode) {
                AppSettings.SingleChannel -> Quartet(
                    ResourceHelper.getString(R.string.boost_mode_single_channel_name),
                    ResourceHelper.getString(R.string.boost_mode_single_channel_desc),
                    ResourceHelper.getString(R.string.boost_mode_single_channel_scene),
                    true
                )
                AppSettings.SmartDoubleChannel -> Quartet(
                    ResourceHelper.getString(R.string.boost_mode_smart_dual_channel_name),
                    ResourceHelper.getString(R.string.boost_mode_smart_dual_channel_desc),
                    ResourceHelper.getString(R.string.boost_mode_smart_dual_channel_scene),
                    true
                )
                AppSettings.DoubleChannel -> Quartet(
                    ResourceHelper.getString(R.string.boost_mode_dual_channel_name),
                    ResourceHelper.getString(R.string.boost_mode_dual_channel_desc),
                    ResourceHelper.getString(R.string.boost_mode_dual_channel_scene),
                    true
                )
                AppSettings.DoubleWifiChannel -> Quartet(
                    ResourceHelper.getString(R.string.boost_mode_dual_wifi_name),
                    ResourceHelper.getString(R.string.boost_mode_dual_wifi_desc),
                    ResourceHelper.getString(R.string.boost_mode_dual_wifi_scene),
                    true
                )
                // Base station is the only mode whose enabled flag is computed. It is true only
                // when GlobalStateHolder.isReady holds exactly true and NetworkUtils.g() returns
                // false. For example, isReady being null or false gives enable false.
                AppSettings.BaseStationVIP -> Quartet(
                    ResourceHelper.getString(R.string.boost_mode_base_station),
                    ResourceHelper.getString(R.string.boost_mode_base_station_desc),
                    ResourceHelper.getString(R.string.boost_mode_base_station_scene),
                    GlobalStateHolder.isReady.value == true && !NetworkUtils.g()
                )
            }

            // The strings above are resolved before this check, so a filtered dual-channel item
            // still performs its lookups.
            if (item.mode === AppSettings.DoubleChannel && !AppConfigHolder.isDoubleChannelEnabled()) {
                // 仅在双通道配置打开时，才显示双通道选项
                return@mapNotNull null
            }
            // mode and cardTypes are copied from the item unchanged. The other four fields come
            // from the Quartet destructured above.
            BoostModeOption(item.mode, name, item.cardTypes, desc, fitGames, enable)
        }
    }

    /**
     * A private four-value holder that lets each when branch return name, desc, fitGames and
     * enable together. They are destructured by position: a, b, c, d.
     */
    private data class Quartet<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)
}
