/*
 * Opens external targets for games. openUrl fires a view intent for a URL and reports failure only
 * through its optional callback. launchGameOrPrompt uses the package manager to check which
 * channel packages are installed, then either boosts one through FeatureFlags or offers the
 * GameJumper store page.
 */
package com.zenlelix.rocket.booster.jump

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brirorex.analytics.PageInfo
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.bean.game.BoosterGameChannel
import com.zenlelix.rocket.commonlibrary.bean.game.GameInfo
import com.zenlelix.rocket.commonlibrary.helper.FeatureFlags
import com.zenlelix.rocket.commonlibrary.helper.LanguageSettingsHelper
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.commonlibrary.view2.findActivity
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl2

internal fun openUrl(context: Context, url: String, failure: (() -> Unit)? = null) {
    try {
        val it = Intent()
        it.action = Intent.ACTION_VIEW
        // NEW_TASK lets the intent start from a non-activity context, which the
        // application-context branch below relies on.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        it.data = Uri.parse(url)
        val activity = context.findActivity()
        val screenUrl = activity?.getScreenUrl2()
        // Tracking runs before the launch, so a URL that then fails to open is still recorded.
        AnalyticsTracker.track(PageInfo.webPagePrefix + url, screenUrl)
        if (activity != null) {
            activity.startActivity(it)
        } else {
            context.applicationContext.startActivity(it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Whatever the failure callback throws escapes openUrl, since it runs inside this catch
        // block.
        failure?.invoke()
    }
}

// Boosts the first installed channel, or offers to open the game's store page when none is installed.
fun launchGameOrPrompt(gameBean: GameInfo) {
    // Direct boost skips the install check and boosts the first channel that has a package name.
    if (gameBean.isDirectBoost) {
        gameBean.channels.mapNotNull { it.packageName }.firstOrNull()?.let {
            FeatureFlags.instance.boost(it)
        }
        return
    }
    val channelList = mutableListOf<BoosterGameChannel>()
    gameBean.channels.forEach {
        val pkg = it.packageName
        if (pkg != null && BaseApplication.instance.packageManager?.getLaunchIntentForPackage(pkg) != null) {
            channelList.add(it)
        }
    }
    if (channelList.isNotEmpty()) {
        FeatureFlags.instance.boost(channelList[0].packageName)
    } else {
        // No prompt is shown while a boost is already running.
        if (FeatureFlags.instance.isBoosting()) {
            return
        }
        val content = LanguageSettingsHelper.instance.getString(R.string.alertBoostingPageGameNotInstalledContent)
        val okText = LanguageSettingsHelper.instance.getString(R.string.alertBoostingPageGameNotInstalledButtonOK)
        val cancelText = LanguageSettingsHelper.instance.getString(R.string.alertBoostingPageGameNotInstalledButtonCancel)
        com.blankj.utilcode.util.a.b()?.let {
            DialogHelper.instance.showDialogOnce(it, null, content, okText, cancelText, {
                GameJumper.openGameStore(it, gameBean)
            }, {

            })
        }
    }
}
