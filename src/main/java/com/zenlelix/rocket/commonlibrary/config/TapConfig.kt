/*
 * Gives TapTap web endpoints, app links and login settings to callers. Most getters pick a tap.io
 * address when AppDeviceHelper.isIoRegion() is true, and a taptap.com one otherwise.
 * communityTopicUrl is the same in both regions. faqUrl instead varies by the language path tag
 * from LanguageHelper.
 */
package com.zenlelix.rocket.commonlibrary.config

import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper

interface TapConfig {

    /**
     * Each getter below re-reads AppDeviceHelper.isIoRegion() on every access, so nothing is cached across a
     * region change.
     */
    companion object TapUrls {
        /**
         * A plain mutable value: the custom setter only stores what it is given and does not check
         * it.
         */
        var imageUrl: String = "https://cdn.example/images/default_360.png"
            set(value) {
                field = value
            }

        /**
         * Dialing prefix chosen together with regionCode: +886 goes with TW, +86 with CN.
         */
        val phoneCodePrefix: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "+886" else "+86"
            }

        val oAuthAuthorizeUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/oauth2/v1/authorize" else "https://www.taptap.com/oauth2/v1/authorize"
            }

        val tokenUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/oauth2/v1/token" else "https://www.taptap.com/oauth2/v1/token"
            }

        val profileUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/profile" else "https://www.taptap.com/profile"
            }

        val regionCode: String  // 客户端地区
            get() {
                return if (AppDeviceHelper.isIoRegion()) "TW" else "CN"
            }

        /**
         * The two regions use different app ids (199535 and 180786). reviewUrl and topicUrl append
         * a path to the same base, so they must change along with this one.
         */
        val appStoreUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/app/199535" else "https://www.taptap.com/app/180786"
            }

        val reviewUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/app/199535/review" else "https://www.taptap.com/app/180786/review"
            }

        val topicUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/app/199535/topic" else "https://www.taptap.com/app/180786/topic"
            }

        /**
         * Points to taptap.com in every region, unlike its neighbours.
         */
        val communityTopicUrl: String
            get() {
                return "https://www.taptap.com/topic/11215465"
            }

        val privacyPolicyUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/privacy-policy/for-client" else "https://www.taptap.com/privacy-policy/for-client"
            }

        val faqUrl: String
            get() {
                // The language tag is inserted right after "android" and before "/faq.html", so it
                // must include its own leading separator if one is needed.
                return "https://help.example/android${LanguageHelper.getPathTag()}/faq.html"
            }

        val termsUrl: String
            get() {
                return if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/terms/for-client" else "https://www.taptap.com/terms/for-client"
            }
    }
}
