/*
 * Supplies web addresses for the app store page, reviews, topics, privacy policy, terms, help and
 * forum pages. Most getters re-evaluate FeatureFlags.instance.isGlobal() on every read and pick
 * either the global or the mainland host, so callers always get the current flavor rather than a
 * cached value. The FAQ address instead embeds the locale path tag from LocaleHelper, and the
 * forum address is fixed.
 */
package com.zenlelix.rocket.commonlibrary.constants

import com.zenlelix.rocket.commonlibrary.config.FeatureFlags
import com.zenlelix.rocket.locale.LocaleHelper

interface WebUrls {

    companion object {

        /**
         * Declared var, so any caller can replace this shared image address at runtime for every
         * later reader.
         */
        var imageUrl = "https://image.cdn.example/market/lcs/82662c7df7664b7e977381f146e94886_360.png"

        val appUrl: String
            get() = if (FeatureFlags.instance.isGlobal()) {
                "https://www.global-store.example/app/GLOBAL_APP_ID"
            } else {
                "https://www.store.example/app/CN_APP_ID"
            }

        val reviewUrl: String
            get() = if (FeatureFlags.instance.isGlobal()) {
                "https://www.global-store.example/app/GLOBAL_APP_ID/review"
            } else {
                "https://www.store.example/app/CN_APP_ID/review"
            }

        val topicUrl: String
            get() = if (FeatureFlags.instance.isGlobal()) {
                "https://www.global-store.example/app/GLOBAL_APP_ID/topic"
            } else {
                "https://www.store.example/app/CN_APP_ID/topic"
            }

        val privacyPolicyUrl: String
            get() = if (FeatureFlags.instance.isGlobal()) {
                "https://www.global-store.example/privacy-policy/for-client"
            } else {
                "https://www.store.example/privacy-policy/for-client"
            }


        val faqUrl: String
            get() {
                // The locale path tag sits right after the android segment, so the page chosen
                // follows LocaleHelper's answer at the moment of each read.
                return "https://html.store-apps.example/android${LocaleHelper.getPathTag()}/faq.html"
            }

        val termsUrl: String
            get() = if (FeatureFlags.instance.isGlobal()) {
                "https://www.global-store.example/terms/for-client"
            } else {
                "https://www.store.example/terms/for-client"
            }

        val forumUrl: String
            get() = "https://www.store.example/topic/11215465"
    }

}
