/*
 * Resolves the app's web addresses and a few region values from three inputs: the region from
 * AppDeviceHelper.isIoRegion(), the release flag from BoosterState2.getAppBuildConfig(), and
 * server-sent links in AppStateStore.globalConfig. Most members are getters, so each read checks
 * these inputs again and follows any later change in region, build config, server config or
 * language. Only trustedDomains and googlePlayUrl are fixed when the companion is initialized.
 * Server-backed links become an empty string when globalConfig.value, its innerUrlConfig or the
 * field itself is null, so callers must handle "". Pages that depend on language end with
 * LanguageHelper.getLanguageName() as the last path segment.
 */
package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper

interface UrlConfig {
    companion object {

        /**
         * Evaluated only once, so if the region answer changes later, this list keeps the set
         * chosen at initialization. The intl set has five hosts and the CN set has two, with the
         * portal host in both.
         */
        val trustedDomains: List<String> = if (AppDeviceHelper.isIoRegion()) {
            arrayListOf( // Intl
                "global.example",
                "global-store.example",
                "portal.example",
                "global-accel.example",
                "accel-intl.example",
            )
        } else {
            arrayListOf( // CN
                "portal.example",
                "accel.example",
            )
        }

        /**
         * The intl region ignores the build config. In CN, a null build config and isRelease false
         * both lead to the dev host, because the safe call yields null and null == true is false.
         */
        val ticketSubStep3Url: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) {
                    "https://ticket.accel-intl.example/#/step_3?type=0&subType=6"
                } else { // CN
                    val boosterState = com.zenlelix.rocket.commonlibrary.global.BoosterState2.getAppBuildConfig()
                    if (boosterState?.isRelease == true) {
                        "https://ticket.accel.example/#/step_3?type=0&subType=6"
                    } else {
                        "https://ticket.dev.accel.example/#/step_3?type=1&subType=5"
                    }
                }
            }

        /**
         * Branches the same way as ticketSubStep3Url, but each branch uses different query
         * parameters, and the CN dev query has no subType.
         */
        val ticketStep3Url: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) {
                    "https://ticket.accel-intl.example/#/step_3?type=2&subType=0"
                } else { // CN
                    val boosterState = com.zenlelix.rocket.commonlibrary.global.BoosterState2.getAppBuildConfig()
                    if (boosterState?.isRelease == true) {
                        "https://ticket.accel.example/#/step_3?type=2&subType=0"
                    } else {
                        "https://ticket.dev.accel.example/#/step_3?type=0"
                    }
                }
            }

        /**
         * 隐私策略
         */
        val privacyPolicyUrl: String
            get() {
                // The language is read before the region check, so every branch ends with the same
                // segment. For example, if getLanguageName() returns "en", each path ends in
                // /privacyPolicy/en.
                val lang = LanguageHelper.getLanguageName()
                return if (AppDeviceHelper.isIoRegion()) {
                    "https://ticket.accel-intl.example/#/overseas/privacyPolicy/$lang"
                } else { // CN
                    val boosterState = com.zenlelix.rocket.commonlibrary.global.BoosterState2.getAppBuildConfig()
                    if (boosterState?.isRelease == true) {
                        "https://ticket.accel.example/#/privacyPolicy/$lang"
                    } else {
                        "https://ticket.dev.accel.example/#/privacyPolicy/$lang"
                    }
                }
            }

        /**
         * Uses the same two region hosts as the OAuth, profile, migrate, review and app-page
         * links.
         */
        val accountDeleteUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/account/delete" // Intl
            } else { // CN
                "https://www.portal.example/account/delete"
            }

        /**
         * The account-migration page MigrateHelper opens, on the same hosts as accountDeleteUrl.
         */
        fun migrateUrl(): String = if (AppDeviceHelper.isIoRegion()) {
            "https://www.global.example/account/migrate" // Intl
        } else { // CN
            "https://www.portal.example/account/migrate"
        }

        /**
         * The "more ways to get boost time" page of the reward-guide dialog (server's accelerationTimeUrl).
         */
        fun moreGetMethodUrl(): String = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.accelerationTimeUrl ?: ""

        /**
         * 订阅条件
         */
        val subscriptionUrl: String
            get() {
                // Unlike the other legal pages, this has no region check: both regions use the CN
                // hosts and switch only on the release flag.
                val lang = LanguageHelper.getLanguageName()
                val boosterState = com.zenlelix.rocket.commonlibrary.global.BoosterState2.getAppBuildConfig()
                return if (boosterState?.isRelease == true) {
                    "https://ticket.accel.example/#/protocol/subscription/$lang"
                } else {
                    "https://ticket.dev.accel.example/#/protocol/subscription/$lang"
                }
            }

        /**
         * Backed by the server field baseStationModeUrl.
         */
        val customerServiceUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.baseStationModeUrl ?: ""

        /**
         * 服务条款
         */
        val termsOfServiceUrl: String
            get() {
                val lang = LanguageHelper.getLanguageName()
                return if (AppDeviceHelper.isIoRegion()) {
                    "https://ticket.accel-intl.example/#/overseas/terms/$lang"
                } else { // CN
                    val boosterState = com.zenlelix.rocket.commonlibrary.global.BoosterState2.getAppBuildConfig()
                    if (boosterState?.isRelease == true) {
                        "https://ticket.accel.example/#/terms/$lang"
                    } else {
                        "https://ticket.dev.accel.example/#/terms/$lang"
                    }
                }
            }

        /**
         * Backed by the server field dualWifiAboutPageUrl.
         */
        val communityUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.dualWifiAboutPageUrl ?: ""

        /**
         * Backed by the server field weeklyUrl.
         */
        val topicUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.weeklyUrl ?: ""

        /**
         * Backed by the server field keepAliveGuideUrl.
         */
        val feedbackUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.keepAliveGuideUrl ?: ""

        /**
         * Backed by the server field boostCardNormalIntro.
         */
        val aboutUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.boostCardNormalIntro ?: ""

        /**
         * Pairs with oAuthTokenUrl, since for a given region both resolve to the same host.
         */
        val oAuthAuthorizeUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/oauth2/v1/authorize"
            } else {
                "https://www.portal.example/oauth2/v1/authorize"
            }
        /**
         * Backed by the server field boostCardPaidIntro.
         */
        val forumUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.boostCardPaidIntro ?: ""
        val profileUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/profile"
            } else {
                "https://www.portal.example/profile"
            }

        /**
         * Backed by the server field appealUrl.
         */
        val helpUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.appealUrl ?: ""

        /**
         * 获取地区码
         */
        val regionCode: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "TW"
            } else {
                "CN"
            }

        val oAuthTokenUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/oauth2/v1/token"
            } else {
                "https://www.portal.example/oauth2/v1/token"
            }

        /**
         * Goes with regionCode: the intl region gives TW with +886, and CN gives CN with +86.
         */
        val phoneCountryCode: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "+886"
            } else {
                "+86"
            }

        /**
         * Computed once from the running package, e.g. com.zenlelix.rocket.global gives
         * ...details?id=com.zenlelix.rocket.global.
         */
        val googlePlayUrl: String =
            "https://play.google.com/store/apps/details?id=${BaseApplication.instance.packageName}"

        /**
         * downloadUrl (the app page that shares link to) returns these same strings.
         */
        val appStoreUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/app/INTL_APP_ID"
            } else {
                "https://www.portal.example/app/CN_APP_ID"
            }

        val downloadUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/app/INTL_APP_ID"
            } else {
                "https://www.portal.example/app/CN_APP_ID"
            }

        /**
         * Returns a scheme-and-host prefix with no path, which differs by region.
         */
        val tapUriScheme: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "portalglobal://portal-tw.example"
            } else {
                "portal://portal.example"
            }

        /**
         * TapBox 操作教程
         */
        val tapBoxGuideUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.tapBoxGuideUrl
                ?: "https://file.accel.example/GameOperator/tapbox_guide_5f760a05e4b6d231b854b84561ac4c19.html"

        /**
         * Backed by the server field switchBoostTutorialUrl.
         */
        val licenseUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.switchBoostTutorialUrl ?: ""

        /**
         * Backed by the server field boostCardVipIntro.
         */
        val supportUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.boostCardVipIntro ?: ""

        /**
         * 评价应用
         */
        val reviewUrl: String
            get() = if (AppDeviceHelper.isIoRegion()) {
                "https://www.global.example/app/INTL_APP_ID/review"
            } else {
                "https://www.portal.example/app/CN_APP_ID/review"
            }

        /**
         * Backed by the server field vpnGuideUrl.
         */
        val helpCenterUrl: String
            get() = com.zenlelix.rocket.commonlibrary.global.AppStateStore.globalConfig.value?.innerUrlConfig?.vpnGuideUrl ?: ""

        /**
         * 获取客户端配置
         */
        val clientConfigUrl: String
            get() {
                // A setting (system property rocket.configUrl) names the config file outright.
                System.getProperty("rocket.configUrl")?.let { return it }
                // Reached only when the rocket.configUrl property is not set. The URL starts as
                // the dev file and is replaced only in the branches below.
                var url = "https://file.storage.example/DEV/ClientConfig/androidConfig-dev.json" // dev 环境

                // The intl region always takes the intl file, whatever the build config says.
                if (AppDeviceHelper.isIoRegion()) {
                    url =
                        "https://file-intl.storage.example/ClientConfig/androidConfig.json" // 国际版环境
                } else {
                    val boosterState = com.zenlelix.rocket.commonlibrary.global.BoosterState2.getAppBuildConfig()
                    // Only a CN build whose config reports isRelease true switches to the
                    // production file. A CN build with a null config, or with isRelease false,
                    // keeps the dev file.
                    if (boosterState?.isRelease == true) {
                        url =
                            "https://file.storage.example/ClientConfig/androidConfig.json" // 国服正式环境
                    }
                }

                return url
            }
    }
}
