/*
 * Holds the result of a network check across the Wi-Fi, cellular and assistant Wi-Fi links, and
 * turns it into one status message for the detail screen. The abnormal flags for each link are
 * computed once, at construction, from the NetworkInfo2 values. Each read of statusText rebuilds
 * the message through createStatusText, which picks a case from double-channel support, the
 * starting boost mode and which links were available at the start. Most problem cases return text
 * whose link part, built by createLinkedText, opens a mode selector or node list from the top
 * activity. When no problem case matches, the code sets networkGoodShown and returns a "network
 * good" message, which may carry a feedback link.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.network

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.features.detail.util.isNetworkAbnormal
import com.zenlelix.rocket.moudle.boost.features.detail.util.isWifiAbnormal
import org.kodein.di.instance

/**
 * 网络检测结果
 */
data class NetworkResult(
    var wifiNetworkInfo: NetworkInfo2?,
    var cellularNetworkInfo: NetworkInfo2?,
    var assistantWifiNetworkInfo: NetworkInfo2?,
    val initWifiAvailable: Boolean,
    val initCellularAvailable: Boolean,
    val initAssistantWifiAvailable: Boolean,
    val initBoostMode: BoosterMode2,
    val isSupportDouble: Boolean,
    val wifiAvgList: List<Int>,
    val cellularAvgList: List<Int>,
    val assistantWifiAvgList: List<Int>,
    val isSupportGamingMode: Boolean,
) {
    /**
     * Becomes true only when a read of statusText falls through to the "network good" message. The
     * private setter means only createStatusText changes it, and nothing here sets it back to
     * false.
     */
    var networkGoodShown = false
        private set

    /**
     * Evaluated once, when the object is built, so reassigning wifiNetworkInfo later does not
     * change it. A null info gives false.
     */
    val wifiDoubleChannel: Boolean = wifiNetworkInfo?.isNetworkAbnormal == true
    val cellularDoubleChannel: Boolean = cellularNetworkInfo?.isNetworkAbnormal == true
    val assistantDoubleChannel: Boolean = assistantWifiNetworkInfo?.isNetworkAbnormal == true
    /**
     * Resolved lazily from the application's Kodein container. Only the click handler of the
     * operator-unstable link uses it, so it is not resolved until that link is clicked.
     */
    private val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()
    private val boostServer: BoostServer by BaseApplication.instance.di.instance()
    /**
     * Has no backing field, so every read recomputes the text, reloads the strings and may set
     * networkGoodShown.
     */
    val statusText: SpannableString
        get() = createStatusText()

    /**
     * Checks the cases in order and returns the first match. When no problem case applies in any
     * branch, control reaches the "network good" code at the end.
     */
    private fun createStatusText(): SpannableString {
        if (isSupportDouble) {
            when (initBoostMode) {
                BoosterMode2.DoubleWifiChannel -> {

                    // The two "only" flags require the other link to have been unavailable at the
                    // start. For example, Wi-Fi available and abnormal with assistant Wi-Fi
                    // unavailable makes onlyWifiAbnormal true. With both links available, only
                    // bothAbnormal can pass.
                    val onlyAssistantWifiAbnormal =
                        initAssistantWifiAvailable && assistantDoubleChannel && !initWifiAvailable
                    val onlyWifiAbnormal =
                        initWifiAvailable && wifiDoubleChannel && !initAssistantWifiAvailable
                    val bothAbnormal = initWifiAvailable && initAssistantWifiAvailable &&
                            wifiDoubleChannel && assistantDoubleChannel

                    if (onlyAssistantWifiAbnormal || onlyWifiAbnormal || bothAbnormal) {
                        // A null info passes "!= false", so a missing info counts as a Wi-Fi
                        // fault. The operator message appears only when at least one info is
                        // present and its isWifiAbnormal is false.
                        if ((assistantWifiNetworkInfo?.isWifiAbnormal != false) &&
                            (wifiNetworkInfo?.isWifiAbnormal != false)) {
                            //本地WiFi 网络不稳定
                            return createLinkedText(
                                textRes = R.string.tap_booster_advance_local_network_unstable,
                                linkRes = if (isSupportGamingMode) {
                                    // The link label depends on whether gaming mode is supported.
                                    // The click action is the same either way.
                                    R.string.tap_booster_advance_open_dual_channel
                                } else {
                                    R.string.tap_booster_advance_open_other_mode
                                },
                                onLinkClick = {
                                    com.zenlelix.rocket.commonlibrary.extension.findTopActivity()
                                        ?.also { activity ->
                                            BoostActions.showBoostModeSelector(activity)
                                        }
                                }
                            )
                        } else {
                            //运营商网络不稳定
                            return createLinkedText(
                                textRes = R.string.tap_booster_advance_operator_unstable,
                                linkRes = R.string.tap_booster_advance_switch_router,
                                onLinkClick = {
                                    com.zenlelix.rocket.commonlibrary.extension.findTopActivity()
                                        ?.also { activity ->
                                            gameRepositories.getGameById(
                                                boostServer.getBoostingGameId()
                                            )
                                                ?.also { route ->
                                                    BoostActions.openBoostNodeListPage(activity, route)
                                                }
                                        }
                                }
                            )
                        }
                    }
                    // Both links were available and exactly one is abnormal, because the case
                    // where both are abnormal already returned above. For example, Wi-Fi abnormal
                    // and assistant Wi-Fi fine leads to the mode-switch suggestion.
                    if (initWifiAvailable && initAssistantWifiAvailable && (wifiDoubleChannel || assistantDoubleChannel)) {
                        return createLinkedText(
                            textRes = R.string.tap_booster_advance_network_unstable,
                            linkRes = if (isSupportGamingMode) {
                                R.string.tap_booster_advance_switch_dual_channel
                            } else {
                                R.string.tap_booster_advance_switch_other_mode
                            },
                            onLinkClick = {
                                com.zenlelix.rocket.commonlibrary.extension.findTopActivity()
                                    ?.also { activity ->
                                        BoostActions.showBoostModeSelector(activity)
                                    }
                            }
                        )
                    }
                }
                else -> {

                    // Uses the same checks as the dual-Wi-Fi branch, with cellular in place of
                    // assistant Wi-Fi. It covers every mode other than DoubleWifiChannel.
                    val onlyCellularAbnormal =
                        initCellularAvailable && cellularDoubleChannel && !initWifiAvailable
                    val onlyWifiAbnormal =
                        initWifiAvailable && wifiDoubleChannel && !initCellularAvailable
                    val bothAbnormal =
                        initWifiAvailable && initCellularAvailable && wifiDoubleChannel && cellularDoubleChannel

                    if (onlyCellularAbnormal || onlyWifiAbnormal || bothAbnormal) {
                        // isWifiAbnormal is applied to the cellular info as well. A null cellular
                        // or Wi-Fi info again leans toward the local-network message.
                        if ((cellularNetworkInfo?.isWifiAbnormal != false) &&
                            (wifiNetworkInfo?.isWifiAbnormal != false)) {
                            //本地WiFi 网络不稳定
                            return createLinkedText(
                                textRes = R.string.tap_booster_advance_local_network_unstable,
                                linkRes = if (isSupportGamingMode) {
                                    R.string.tap_booster_advance_open_dual_channel
                                } else {
                                    R.string.tap_booster_advance_open_other_mode
                                },
                                onLinkClick = {
                                    com.zenlelix.rocket.commonlibrary.extension.findTopActivity()
                                        ?.also { activity ->
                                            BoostActions.showBoostModeSelector(activity)
                                        }
                                }
                            )
                        } else {
                            //运营商网络不稳定
                            return createLinkedText(
                                textRes = R.string.tap_booster_advance_operator_unstable,
                                linkRes = R.string.tap_booster_advance_switch_router,
                                onLinkClick = {
                                    com.zenlelix.rocket.commonlibrary.extension.findTopActivity()
                                        ?.also { activity ->
                                            gameRepositories.getGameById(
                                                boostServer.getBoostingGameId()
                                            )
                                                ?.also { route ->
                                                    BoostActions.openBoostNodeListPage(activity, route)
                                                }
                                        }
                                }
                            )
                        }
                    }
                    // Skipped when the starting mode is already DoubleChannel. In that mode, with
                    // both links available and only one abnormal, the code falls through to the
                    // "network good" message.
                    if (initWifiAvailable && initCellularAvailable && (wifiDoubleChannel || cellularDoubleChannel)
                        && initBoostMode != BoosterMode2.DoubleChannel) {
                        return createLinkedText(
                            textRes = R.string.tap_booster_advance_network_unstable,
                            linkRes = if (isSupportGamingMode) {
                                R.string.tap_booster_advance_switch_dual_channel
                            } else {
                                R.string.tap_booster_advance_switch_other_mode
                            },
                            onLinkClick = {
                                com.zenlelix.rocket.commonlibrary.extension.findTopActivity()
                                    ?.also { activity ->
                                        BoostActions.showBoostModeSelector(activity)
                                    }
                            }
                        )
                    }
                }
            }
        } else {
            // Cellular is checked first, so if both links were available and abnormal, the
            // open-Wi-Fi message wins. These messages have no link.
            if (initCellularAvailable && cellularDoubleChannel) {
                return SpannableString(
                    ResourceUtils.getString(R.string.tap_booster_advance_low_device_open_wifi)
                )
            } else if (initWifiAvailable && wifiDoubleChannel) {
                return SpannableString(
                    ResourceUtils.getString(R.string.tap_booster_advance_low_device_open_cellular)
                )
            }
        }

        // Set only on this fall-through path, after every problem case has been ruled out.
        networkGoodShown = true
        // Where isIoRegion is true, the message is plain text. Elsewhere it carries a link to the
        // feedback page.
        return if (AppDeviceHelper.isIoRegion()) {
            SpannableString(ResourceUtils.getString(R.string.tap_booster_advance_network_good))
        } else {
            createLinkedText(
                textRes = R.string.tap_booster_advance_network_good_pro,
                linkRes = R.string.feedbackPageButtonTextSubmit,
                onLinkClick = {
                    com.zenlelix .  rocket.commonlibrary.extension.findTopActivity()
                        ?.also { activity ->
                            UserRouter.go2FeedbackPage(activity)
                        }
                }
            )
        }
    }

    /**
     * Loads the link label and passes it as the format argument of the main text. It then makes
     * the label's first case-insensitive match in the formatted text clickable. For example,
     * "Network unstable, Switch mode" with the link "Switch mode" finds index 18, so the span
     * covers 18 to 29.
     */
    private fun createLinkedText(
        @StringRes textRes: Int,
        @StringRes linkRes: Int,
        onLinkClick: () -> Unit,
    ): SpannableString {
        val link = ResourceUtils.getString(linkRes)
        val text = ResourceUtils.getString(textRes, link)
        val spannableString = SpannableString(text)

        val linkStartIndex = text.indexOf(string = link, ignoreCase = true)
        // A result of -1 means the link text is missing from the formatted string. Only a match
        // at any index, 0 included, gets a span, otherwise plain text is returned.
        if (linkStartIndex >= 0) {

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable
            // range.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    onLinkClick()
                }

                override fun updateDrawState(paint: TextPaint) {
                    // Sets the link's own color and underline instead of relying on the default
                    // link styling.
                    paint.color = ColorUtils.getColor(R.color.GB_Primary_TapBlue)
                    paint.isUnderlineText = true
                }
            }, linkStartIndex, linkStartIndex + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }
}
