/*
 * Opens TapTap destinations for the app, games, guides and groups, trying an app deep link first
 * and a web URL second. Every path goes through openUrl, and openUrlOrThrow turns its failure
 * callback into an exception. The public methods catch that exception to switch to the web
 * address. FeatureFlags.isGlobal picks the scheme and host for the app itself, while the game's
 * channelType picks them for store pages. openGroup and openGuides then send an OtherClick
 * analytics event with the current screen URL.
 */
package com.zenlelix.rocket.booster.jump

import android.content.Context
import com.brirorex.analytics.AnalyticsEvent
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.helper.FeatureFlags
import com.zenlelix.rocket.commonlibrary.view2.findActivity
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl2

class GameJumper {

    companion object {
        // When doThrow is set, a failed launch throws so the caller can fall back to a web URL.
        private fun openUrlOrThrow(
            context: Context,
            url: String,
            doThrow: Boolean = false
        ) {
            openUrl(context, url) {
                if (doThrow) {
                    // This is thrown from within openUrl's catch block, so it propagates out of
                    // openUrl into the caller's try.
                    throw NoSuchElementException()
                }
            }
        }

        fun openTapApp(context: Context) {
            try {
                val url = if (FeatureFlags.instance.isGlobal()) {
                    "tapglobal://taptap.tw"
                } else {
                    "taptap://taptap.com"

                }
                openUrlOrThrow(context, url, true)
            } catch (e: Exception) {
                val url = if (FeatureFlags.instance.isGlobal()) {
                    "https://www.tap.io/"
                } else {
                    "https://www.taptap.com/"

                }
                // The second attempt passes no doThrow, so if the web URL also fails, nothing
                // further happens.
                openUrlOrThrow(context, url)
            }
        }

        fun openGroup(context: Context, appId: String?) {
            try {
                val url = "taptap://taptap.com/group?app_id=$appId&source=outer|brirorex"
                openUrlOrThrow(context, url, true)
            } catch (e: Exception) {
                val url = "https://www.taptap.com/app/$appId/topic"
                openUrlOrThrow(context, url)
            }
            // The event is sent whether the deep link or the web page was opened.
            val event = AnalyticsEvent().let {
                val activity = context.findActivity()
                it.setScreenUrl(activity?.getScreenUrl2())
                it.setAction("OtherClick")
                it.setCategory("Group")
                it.setAppId(appId)
                it
            }
            event.send()
        }

        fun openGuides(context: Context, url: String, appId: String?) {
            // Only the given URL is tried, with no fallback and no throw.
            openUrlOrThrow(context, url)
            val event = AnalyticsEvent().let {
                val activity = context.findActivity()
                it.setScreenUrl(activity?.getScreenUrl2())
                it.setAction("OtherClick")
                it.setCategory("Guides")
                it.setAppId(appId)
                it
            }
            event.send()
        }

        /**
         * Opens the game's page in its store app, or its fallback web page.
         */
        fun jump(context: Context, gameBean: GameInfo?) = openGameStore(context, gameBean)

        fun openGameStore(context: Context, gameBean: GameInfo?) {
            if (gameBean == null) return
            try {
                val url = when (gameBean.channelType) {
                    "TapTap" -> {
                        "taptap://taptap.com/app?app_id=${gameBean.appId}&source=outer|brirorex"
                    }
                    "Tap" -> {
                        "tapglobal://taptap.tw/app?app_id=${gameBean.appId}&source=outer|brirorex"
                    }
                    else -> gameBean.fallbackUrl
                }
                // A null or empty URL opens nothing and never reaches the fallback.
                if (!url.isNullOrEmpty()) {
                    openUrlOrThrow(context, url, true)
                }
            } catch (e: Exception) {
                // After a failed attempt, fallbackUrl is tried once without throwing.
                gameBean.fallbackUrl?.let { openUrlOrThrow(context, it) }
            }
        }
    }
}
