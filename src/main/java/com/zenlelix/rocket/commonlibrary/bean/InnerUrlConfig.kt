/*
 * Holds the set of web addresses the app reads from a JSON object, decoded with
 * kotlinx.serialization into one immutable value. Every property has a default, so a key that is
 * absent from the JSON falls back to null, to a built-in address, or to a value taken from
 * UrlConfig. Callers read the properties directly; no other state is involved.
 */
package com.zenlelix.rocket.commonlibrary.bean

import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InnerUrlConfig(
    @SerialName("guideUrl")
    val guideUrl: String? = null,
    @SerialName("weeklyUrl")
    val weeklyUrl: String? = null,
    @SerialName("tapbox_guide_url")
    val tapBoxGuideUrl: String? = null,
    @SerialName("tapbox_permission_guide_url")
    val tapBoxPermissionGuideUrl: String? = "https://files.example/SandboxGuide/StartAuthority.html",
    @SerialName("appealUrl")
    val appealUrl: String? = null,
    @SerialName("activityShareUrl")
    val activityShareUrl: String? = null,
    @SerialName("boostCardIntro")
    val boostCardIntro: String? = null,
    @SerialName("accountDeleteUrl")
    val accountDeleteUrl: String? = UrlConfig.accountDeleteUrl,
    @SerialName("accelerationTimeUrl")
    val accelerationTimeUrl: String? = null,
    @SerialName("tapbox_background_start_activity_guide_url")
    val tapBoxBackgroundStartActivity: String? = "https://files.example/SandboxGuide/PopUp.html",
    @SerialName("tapbox_draw_overlays_guide_url")
    val tapBoxDrawOverlaysGuide: String? = "https://files.example/GameOperator/8ce30cb0-057d-41f6-ab80-171c4e94058a/xuanfuchuang.html",
    @SerialName("webview_white_list")
    val webViewWhiteHost: List<String> = UrlConfig.trustedDomains,
    @SerialName("switch_boost_tutorial_url")
    val switchBoostTutorialUrl: String? = null,
    @SerialName("tap_certify_idcard_url")
    val tapCertifyIdCardUrl: String = "https://account.example/account/idcard",
    @SerialName("dual_wifi_about_page")
    val dualWifiAboutPageUrl: String = "https://mobile.example/double-wifi",
    @SerialName("keep_alive_guide_url")
    val keepAliveGuideUrl: String = "https://tickets.example/#/course",
    @SerialName("vpn_guide_url")
    val vpnGuideUrl: String? = "https://files.example/GameOperator/VPN%E9%98%B2%E6%8C%A4%E5%8D%A0%E6%94%BB%E7%95%A519d1dd8530d5476983be0f6274a0c5d7_37e494e9524567d7a3ba1710d326eb20.html",
    @SerialName("app_share_icon_url")
    val appShareIconUrl: String = "https://images.example/GameIcon/1962259b-31e4-4016-886b-6607cae91177",
    @SerialName("baseStationDetail")
    val baseStationModeUrl: String = "https://mobile.example/station-mode",
    @SerialName("tapbox_game_list_uri")
    val tapboxGameListUri: String? = null,
    @SerialName("tapbox_bind_account_guide_url")
    val tapboxBindAccountGuideUrl: String? = null,
    @SerialName("boostCardPaidIntro")
    val boostCardPaidIntro: String? = null,
    @SerialName("boostCardVipIntro")
    val boostCardVipIntro: String? = null,
    @SerialName("boostCardNormalIntro")
    val boostCardNormalIntro: String? = null
)
