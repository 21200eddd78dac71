/*
 * Opens store, TapTap and web pages for this app or a given game, picking the link by distribution
 * channel and region. Each entry point builds a preferred app link and a fallback address. It
 * calls launchUrl with throwable set, so an unhandled link throws, and catches that to launch the
 * fallback, which does not throw. When the game id is 0, the game methods open the home page.
 */
package com.zenlelix.rocket.booster.launch

import android.content.Context
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.constants.whitelistPackages
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig

class AppStoreLauncher {

    companion object {

        fun openStore(context: Context?) {
            // A null context falls back to the application instance.
            val mContext = context ?: BaseApplication.instance
            val channel = ChannelManager.getChannel()

            // Starts as the channel's first whitelisted package; only the oppo branch can replace
            // it, and if no whitelisted package is installed this value stays.
            var specialPackage = whitelistPackages[channel]?.firstOrNull()
            // Channels not matched below keep this market link for the app's own package; url is
            // the second-try address.
            var reviewUrl = "market://details?id=${BaseApplication.instance.packageName}"
            var url = UrlConfig.reviewUrl
            when (channel) {
                "taptap", "dev" -> reviewUrl = if (AppDeviceHelper.isIoRegion()) {
                    "tapglobal://taptap.tw/app?app_id=199535&source=outer|brirorex"
                } else {
                    "taptap://taptap.com/app?app_id=180786&source=outer|brirorex"
                }
                "oppo" -> try {
                    val oppoWhitelist = whitelistPackages["oppo"]
                    val installedPackages = BaseApplication.instance.packageManager.getInstalledPackages(0)
                    val pkgNames = installedPackages.map { info -> info.packageName }
                    // Takes the first installed package, in package-manager order, that is in the
                    // oppo whitelist.
                    pkgNames.firstOrNull { packageName ->
                        oppoWhitelist?.contains(packageName) == true
                    }?.let { specialPackage = it }
                } catch (ex: Exception) {
                    // A failed package query keeps the default specialPackage, and the launch
                    // still goes ahead.
                    ex.printStackTrace()
                }
                "vivo" -> reviewUrl += "&th_name=need_comment"
                "GooglePlay" -> url = UrlConfig.googlePlayUrl
            }
            // throwable=true turns an unhandled reviewUrl into NoSuchElementException, which sends
            // control to the fallback url.
            try {
                launchUrl(mContext, reviewUrl, true, specialPackage)
            } catch (ex: Exception) {
                // This call does not throw when unhandled, so a failed second try is silent.
                launchUrl(mContext, url)
            }
        }

        fun openGameDetail(context: Context, bean: GameBean?) {
            if (AppDeviceHelper.isGooglePlayChannel()) {
                return
            }
            val appId: Long? = bean?.appId
            // Only an appId of exactly 0 goes to the home page; a null bean leaves appId null,
            // which takes the else branch.
            if (appId == 0L) {
                openHomePage(context)
            } else {
                var uri = "taptap://taptap.com/app?app_id=$appId&source=outer|brirorex"
                var tapWebUrl = "https://www.taptap.com/app/${appId}?source=outer|brirorex"
                if (AppDeviceHelper.isIoRegion()) {
                    tapWebUrl = "https://www.tap.io/app/${appId}?source=outer|brirorex"
                    uri = "tapglobal://taptap.tw/app?app_id=$appId&source=outer|brirorex"
                }
                try {
                    launchUrl(context, uri, true)
                } catch (ex: Exception) {
                    launchUrl(context, tapWebUrl)
                }
            }
        }

        fun openHomePage(context: Context) {
            val uri =
                if (AppDeviceHelper.isIoRegion()) "tapglobal://taptap.tw" else "taptap://taptap.com"
            val tapWebUrl = if (AppDeviceHelper.isIoRegion()) "https://www.tap.io/" else "https://www.taptap.com/"
            try {
                launchUrl(context, uri, true)
            } catch (ex: Exception) {
                launchUrl(context, tapWebUrl)
            }
        }

        fun openReviewPage(context: Context, bean: GameBean?) {
            if (AppDeviceHelper.isGooglePlayChannel()) {
                val uri = "https://play.google.com/store/apps/details?id=${bean?.packages?.pkgName}"
                try {
                    // Without throwable an unhandled link does not throw; the catch only logs
                    // other exceptions.
                    launchUrl(context, uri)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return
            }

            val appId = bean?.appId
            if (appId == 0L) {
                openHomePage(context)
            } else {
                var uri = "taptap://taptap.com/app?app_id=$appId&tab_name=review&source=outer|brirorex"
                var tapWebUrl = "https://www.taptap.com/app/$appId/review?source=outer|brirorex"
                if (AppDeviceHelper.isIoRegion()) {
                    uri = "tapglobal://taptap.tw/app?app_id=$appId&tab_name=review&source=outer|brirorex"
                    tapWebUrl = "https://www.tap.io/app/$appId/review?source=outer|brirorex"
                }
                try {
                    launchUrl(context, uri, true)
                } catch (ex: Exception) {
                    launchUrl(context, tapWebUrl)
                }
            }
        }

        fun launchUrl(
            context: Context,
            url: String,
            throwable: Boolean = false,
            specialPackage: String? = null
        ) {
            val handle = GameLauncher.openExternalUrl(context, url, specialPackage)
            // The launcher's false result counts as not handled, and it throws only when the
            // caller asked, so callers can chain a fallback in a catch.
            if (throwable && !handle) {
                throw NoSuchElementException()
            }
        }
    }
}
