/*
 * Shows two network rows, a Wi-Fi row and a second row for cellular or a second Wi-Fi, with
 * connected or not-connected text and colours, and a detailed quality view with delay popups when
 * a NetworkError result arrives. Plain updates come from the install-state observer and from
 * onNetworkChange, which go through updateConnectionState into updateWifiState and
 * updateCellularState. bindNetworkState stores the state first. It then either sends a Loaded
 * state through the same plain path or draws the NetworkError rows itself. The stored state is
 * shared: a row whose NetworkError info is present is skipped by plain updates, so the quality
 * view stays until a new state replaces it.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutNetworkStateInfoBinding
import com.zenlelix.rocket.moudle.boost.features.detail.network.DetailState

class NetworkStateInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseInfoView(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the binding's root becomes a child of this view.
     */
    private val dataBinding = BoostLayoutNetworkStateInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Last value given to bindNetworkState, null until the first call; the update methods read it
     * to decide whether to leave a row alone.
     */
    private var state: DetailState? = null
    /**
     * Gets true when a delay popup opens and false when it is dismissed; while null, popups notify
     * nobody.
     */
    private var visibilityListener: ((Boolean) -> Unit)? = null

    init {
        // Lets child views draw beyond this view's bounds.
        clipChildren = false
        if (!isInEditMode) {
            // The context must be a LifecycleOwner such as an activity, or the cast throws; the
            // observation stops with that owner's lifecycle, and layout previews skip it.
            AppStateStore.installStateLiveData.observe(context as LifecycleOwner, ::onConnectionTypeChanged)
        }
    }

    /**
     * Runs for each install-state value, including null, which falls to the else branch. It
     * retitles both rows, then refreshes them with live values.
     */
    private fun onConnectionTypeChanged(connectionType: BoosterMode2?) {
        when (connectionType) {
            BoosterMode2.DoubleWifiChannel -> {
                dataBinding.wifiTitle.text = ResourceUtils.getString(R.string.tap_booster_wifi1_network)
                dataBinding.cellularTitle.text = ResourceUtils.getString(R.string.tap_booster_wifi2_network)
            }
            else -> {
                dataBinding.wifiTitle.text = ResourceUtils.getString(R.string.tap_booster_wifi_network)
                dataBinding.cellularTitle.text = ResourceUtils.getString(R.string.tap_booster_cellular_network)
            }
        }
        // canUseNetwork is passed in the useNetwork slot, so it becomes hasCellular for the second
        // row.
        onNetworkChange(NetworkUtils.isWifiConnected(), AppDeviceHelper.canUseNetwork())
    }

    /**
     * Each row may return early on its own, so one row can refresh while the other keeps its
     * NetworkError view.
     */
    private fun updateConnectionState(hasWifi: Boolean, hasCellular: Boolean, hasPermission: Boolean) {
        updateWifiState(hasWifi)
        updateCellularState(hasCellular, hasPermission)
    }

    /**
     * Returns early when the current NetworkError holds cellular or assistant info, so the
     * colouring drawn by bindNetworkState is not overwritten.
     */
    private fun updateCellularState(hasCellular: Boolean, hasPermission: Boolean) {
        val cellularData = (state as? DetailState.NetworkError)?.networkResult?.cellularNetworkInfo
        if (cellularData != null) {
            return
        }
        val cellularAssistant = (state as? DetailState.NetworkError)?.networkResult?.assistantWifiNetworkInfo
        if (cellularAssistant != null) {
            return
        }
        // Plain states have no popup, so the dropdown is hidden and a tap only forwards to
        // onItemClick.
        dataBinding.gbIdActBoostCellularNetworkStateDataDropdownIcon.hide()
        dataBinding.gbIdActBoostCellularNetworkStateDataContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            onItemClick?.invoke()
        }
        // In dual Wi-Fi mode the second row follows the booster permission instead of the cellular state
        if (if (BoostServer.INSTANCE.getBoosterMode() == BoosterMode2.DoubleWifiChannel) hasPermission else hasCellular) {
            // Example: in DoubleWifiChannel mode with hasCellular false and hasPermission true,
            // this branch still shows connected.
            dataBinding.cellularTitle.setTextColor(ColorUtils.getColor(R.color.GB_Gray_06))
            dataBinding.cellularData.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            dataBinding.cellularData.text = ResourceUtils.getString(R.string.tap_booster_connected)
        } else {
            dataBinding.cellularTitle.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            dataBinding.cellularData.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            dataBinding.cellularData.text = ResourceUtils.getString(R.string.tap_booster_not_connected)
        }

    }

    private fun updateWifiState(hasWifi: Boolean) {
        // Mirrors the second row: it is skipped only when the NetworkError result carries
        // wifiNetworkInfo.
        val wifiData = (state as? DetailState.NetworkError)?.networkResult?.wifiNetworkInfo
        if (wifiData != null) {
            return
        }
        // This replaces any popup-opening listener set by bindNetworkState, so after a plain
        // update a tap no longer opens a popup.
        dataBinding.gbIdActBoostWifiNetworkStateDataContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            onItemClick?.invoke()
        }
        dataBinding.gbIdActBoostWifiNetworkStateDataDropdownIcon.hide()
        if (hasWifi) {
            dataBinding.wifiTitle.setTextColor(ColorUtils.getColor(R.color.GB_Gray_06))
            dataBinding.wifiData.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
            dataBinding.wifiData.text = ResourceUtils.getString(R.string.tap_booster_connected)
        } else {
            dataBinding.wifiTitle.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            dataBinding.wifiData.setTextColor(ColorUtils.getColor(R.color.GB_Gray_03))
            dataBinding.wifiData.text = ResourceUtils.getString(R.string.tap_booster_not_connected)
        }
    }

    override fun bindGame(bean: GameBean?) {

    }

    fun bindNetworkState(newState: DetailState?) {
        // Stored before drawing. onNetworkChange calls read it and leave rows that hold
        // a NetworkError result untouched.
        state = newState
        // For Loaded, hasNodes fills the Wi-Fi flag. The second flag is isAccelerating while the
        // VPN is active, otherwise the live canUseNetwork value. Example: hasNodes true and
        // isVpnActive false gives a connected Wi-Fi row, and the second row follows canUseNetwork.
        if (newState is DetailState.Loaded) {
            if (newState.isVpnActive) {
                onNetworkChange(newState.hasNodes, newState.isAccelerating)
            } else {
                onNetworkChange(newState.hasNodes, AppDeviceHelper.canUseNetwork())
            }
        } else if (newState is DetailState.NetworkError) {
            val result = newState.networkResult
            if (result.initWifiAvailable && result.wifiNetworkInfo != null) {
                // A double-channel flag marks the link as unstable: the row turns red, the
                // dropdown shows, and a tap opens a popup with the Wi-Fi delay info.
                if (result.wifiDoubleChannel) {
                    dataBinding.wifiData.text = ResourceUtils.getString(R.string.tap_booster_net_not_stable)
                    dataBinding.wifiTitle.setTextColor(ColorUtils.getColor(R.color.GB_Primary_Red))
                    dataBinding.wifiData.setTextColor(ColorUtils.getColor(R.color.GB_Primary_Red))
                    dataBinding.gbIdActBoostWifiNetworkStateDataDropdownIcon.show()
                    dataBinding.gbIdActBoostWifiNetworkStateDataContainer.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        DelayInfoPopup.create(
                            dataBinding.gbIdActBoostWifiNetworkStateDataDropdownIcon,
                            ResourceUtils.getString(R.string.network_check_wifi_router_data),
                            ResourceUtils.getString(R.string.boost_network_check_wifi_server),
                            newState.networkResult.wifiNetworkInfo!!
                        )
                            .setOnDismissListener {
                                visibilityListener?.invoke(false)
                            }
                        // The dismiss listener is attached before true is sent, so each opened
                        // popup reports false when it closes.
                        visibilityListener?.invoke(true)
                        onItemClick?.invoke()
                    }
                } else {
                    dataBinding.wifiData.text = ResourceUtils.getString(R.string.tap_booster_net_good)
                    dataBinding.wifiTitle.setTextColor(ColorUtils.getColor(R.color.GB_Gray_06))
                    dataBinding.wifiData.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
                    dataBinding.gbIdActBoostWifiNetworkStateDataDropdownIcon.hide()
                    dataBinding.gbIdActBoostWifiNetworkStateDataContainer.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        onItemClick?.invoke()
                    }
                }
            }
            // The second row is drawn if either source was initially available and either info is
            // present. Example: initCellularAvailable true, cellularNetworkInfo null and
            // assistantWifiNetworkInfo set still passes.
            if ((result.initCellularAvailable || result.initAssistantWifiAvailable) &&
                (result.cellularNetworkInfo != null || result.assistantWifiNetworkInfo != null)) {
                if (result.cellularDoubleChannel || result.assistantDoubleChannel) {
                    dataBinding.cellularData.text = ResourceUtils.getString(R.string.tap_booster_net_not_stable)
                    dataBinding.cellularTitle.setTextColor(ColorUtils.getColor(R.color.GB_Primary_Red))
                    dataBinding.cellularData.setTextColor(ColorUtils.getColor(R.color.GB_Primary_Red))
                    dataBinding.gbIdActBoostCellularNetworkStateDataDropdownIcon.show()
                    dataBinding.gbIdActBoostCellularNetworkStateDataContainer.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        // The assistant result wins: when assistantDoubleChannel is set, the popup
                        // uses assistant Wi-Fi info with router and server labels; otherwise it
                        // uses cellular info with station and server labels.
                        val popup = if (newState.networkResult.assistantDoubleChannel) {
                            DelayInfoPopup.create(
                                dataBinding.gbIdActBoostCellularNetworkStateDataDropdownIcon,
                                ResourceUtils.getString(R.string.network_check_wifi_router_data),
                                ResourceUtils.getString(R.string.boost_network_check_wifi_server),
                                newState.networkResult.assistantWifiNetworkInfo!!
                            )
                        } else {
                            DelayInfoPopup.create(
                                dataBinding.gbIdActBoostCellularNetworkStateDataDropdownIcon,
                                ResourceUtils.getString(R.string.boost_network_check_cellular_station),
                                ResourceUtils.getString(R.string.boost_network_check_cellular_server),
                                newState.networkResult.cellularNetworkInfo!!
                            )
                        }
                        popup.setOnDismissListener {
                            visibilityListener?.invoke(false)
                        }
                        visibilityListener?.invoke(true)
                        onItemClick?.invoke()
                    }
                } else {
                    // A stable second link shows the good text in normal colours, and a tap only
                    // forwards to onItemClick.
                    dataBinding.gbIdActBoostCellularNetworkStateDataDropdownIcon.hide()
                    dataBinding.cellularData.text = ResourceUtils.getString(R.string.tap_booster_net_good)
                    dataBinding.cellularTitle.setTextColor(ColorUtils.getColor(R.color.GB_Gray_06))
                    dataBinding.cellularData.setTextColor(ColorUtils.getColor(R.color.GB_Extension_ButtonLabel_White))
                    dataBinding.gbIdActBoostCellularNetworkStateDataContainer.setOnClickListener {
                        if (ClickThrottle.isRapidClick()) {
                            return@setOnClickListener
                        }
                        onItemClick?.invoke()
                    }
                }
            }
        }

    }

    /**
     * The third argument becomes hasPermission, which only matters for the second row in
     * DoubleWifiChannel mode.
     */
    override fun onNetworkChange(isWifiConnected: Boolean, useNetwork: Boolean) {
        updateConnectionState(
            isWifiConnected,
            useNetwork,
            BoostServer.INSTANCE.isAssistantWifiAvailable(context)
        )
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setVisibilityListener(listener: ((Boolean) -> Unit)) {
        visibilityListener = listener
    }
}
