/*
 * Lets an activity find the screen address of whatever is currently visible and pass it along when
 * it starts another activity. start calls attachAnalyticsPath, which takes getScreenUrl for the
 * current screen and getPreScreenUrl from the intent that launched this activity. It stores both
 * as an AnalyticsPath extra on the outgoing intent. The next activity then reads that extra back
 * through getPreScreenUrl, so each screen knows its predecessor.
 */
package com.zenlelix.rocket.commonlibrary.view2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.log.AnalyticsPath
import com.zenlelix.rocket.commonlibrary.log.ScreenUrlProvider

/**
 * On an API 26 device, targetSdkVersion is lowered to 26 while the block runs, and the saved value
 * is written back after the block returns.
 */
fun Activity.fixAndroidOTranslucentThrowException(`catch`: () -> Unit) {
    val targetSdkVersion = this.applicationInfo.targetSdkVersion
    if (Build.VERSION.SDK_INT == 26 && applicationInfo.targetSdkVersion > 26) {
        applicationInfo.targetSdkVersion = 26
    }
    `catch`()
    applicationInfo.targetSdkVersion = targetSdkVersion
}

@SuppressLint("RestrictedApi")
fun Activity.getScreenUrl(): String? {
    // Looks first for an added, visible fragment that provides a screen address. It then prefers
    // that fragment's first visible child if the child also provides one. Without such a fragment,
    // it falls back to the activity itself.
    if (this is FragmentActivity) {
        val fragment = supportFragmentManager
            .fragments
            .firstOrNull {
                it != null && it.isAdded && it.isMenuVisible && it.isVisible && it is ScreenUrlProvider
            }
        if (fragment != null) {
            val child = fragment
                .childFragmentManager
                .fragments
                .firstOrNull {
                    it != null && it.isAdded && it.isMenuVisible && it.isVisible
                }

            when {
                child is ScreenUrlProvider -> return child.getScreenUrl()
                fragment is ScreenUrlProvider -> return fragment.getScreenUrl()
            }
        }
    }
    return (this as? ScreenUrlProvider)?.getScreenUrl()
}

fun Activity.start(intent: Intent, bundle: Bundle? = null) {
    attachAnalyticsPath(intent)
    startActivity(intent, bundle)
}

@SuppressLint("RestrictedApi")
private fun Activity.attachAnalyticsPath(intent: Intent) {
    getScreenUrl()?.also {
        intent.putExtra("tap_booster_activity_analytics_path_key", AnalyticsPath(it, getPreScreenUrl()))
    }
}

fun Activity.getPreScreenUrl(): String? =
    intent?.getParcelableExtra<AnalyticsPath>("tap_booster_activity_analytics_path_key")?.screenUrl
