/*
 * Carries an analytics trail from one activity to the next and provides other activity helpers.
 * startActivityWithPath finds the visible LogInfoProvider (a shown fragment first, then the
 * activity) and puts its name, the current pathId and mergedPaths into the outgoing intent under
 * one extra key. The launched activity reads that extra back through getAnalyticsPath, so its
 * pathName and pathId come from whatever its launcher stored. The other helpers cover an Android O
 * targetSdk switch, a top-activity lookup, transparent system bars, an overlay through
 * BoostWindowProvider, and a package install/remove receiver tied to the lifecycle.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsPath
import com.zenlelix.rocket.commonlibrary.protocol.log.LogInfoProvider
import com.zenlelix.rocket.commonlibrary.utils.receiver.AppInstallReceiver
import com.zenlelix.rocket.commonlibrary.window.BoostWindowProvider

/**
 * Null or empty tags are ignored, and activities that are not a LogInfoProvider drop the tag
 * silently. Tags added here feed joinedTags and so mergedPaths.
 */
@SuppressLint("RestrictedApi")
fun Activity.addTag(tag: String?) {
    tag ?: return
    if (tag.isEmpty()) return
    (this as? LogInfoProvider)?.tags?.add(tag)
}

/**
 * Only on API 26 (Android O) with a target above 26, the reported targetSdkVersion is lowered to
 * 26 while the block runs and then set back to the saved value.
 */
inline fun Activity.runWithSdkCompat(catch: () -> Unit) {
    val oldVersion = applicationInfo.targetSdkVersion
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && applicationInfo.targetSdkVersion > 26) {
        applicationInfo.targetSdkVersion = 26
    }
    catch.invoke()
    applicationInfo.targetSdkVersion = oldVersion
}

/**
 * Returns the first activity from ActivityUtils' list that is alive, is a CommonBaseActivity and
 * has no custom loading, or null if none matches.
 */
internal fun findTopActivity(): Activity? {
    return ActivityUtils.getActivityList()?.firstOrNull {
        ActivityUtils.isActivityAlive(it) && (it is CommonBaseActivity<*>) && !it.hasCustomLoading()
    }
}

/**
 * Appends this activity's tags to the trail inherited from the intent, removes duplicates and
 * blanks, and keeps the last ten entries. For example, pathName "a,b," with tags [c, a] gives
 * "a,b,c,a,", which splits to [a,b,c,a,""] and ends up as "a,b,c,".
 */
val Activity.mergedPaths: String
    get() {
        var pathsStr = pathName ?: ""
        pathsStr += (joinedTags ?: "")
        if (pathsStr.isNotEmpty()) {
            val parts = pathsStr.split(",").distinct().filter { it.isNotEmpty() }
            pathsStr = parts.takeLast(10).joinToString(",", postfix = ",")
        }
        return pathsStr
    }

/**
 * Null when there is no provider or no tags, so an empty list never adds a stray comma to
 * mergedPaths.
 */
val Activity.joinedTags: String?
    get() {
        val tags = (this as? LogInfoProvider)?.tags ?: return null

        if (tags.isEmpty()) return null

        return tags.joinToString(",", postfix = ",")
    }

val Activity.pathName: String?
    get() {
        val path = getAnalyticsPath()
        return path?.rTrackId
    }

@get:SuppressLint("RestrictedApi")
val Activity.activityPage: String?
    get() {
        return findAnalyticsHost()?.getName()
    }

val Activity.pathId: String?
    get() {
        val path = getAnalyticsPath()
        return path?.screenUrl
    }

/**
 * Checks fragments that are added, visible and have their menu visible, in manager order, going
 * down one level only. In each one, a visible child that is a provider wins over its parent. A
 * parent that is not a provider and has no provider child is skipped. If nothing matches, the
 * activity itself is used when it is a provider.
 */
@SuppressLint("RestrictedApi")
private fun Activity.findAnalyticsHost(): LogInfoProvider? {
    if (this is FragmentActivity) {
        // 当做Activity处理，只处理一层情况
        val fragments = this.supportFragmentManager.fragments
        val activeFragments = fragments.filter { it != null && it.isAdded && it.isMenuVisible && it.isVisible }
        for (parent in activeFragments) {
            val subs = parent.childFragmentManager.fragments
            // max 1 visible sub fragment
            val child = subs.firstOrNull { it != null && it.isAdded && it.isMenuVisible && it.isVisible }
            if (child != null && child is LogInfoProvider) {
                return child
            } else if (parent is LogInfoProvider) {
                return parent
            }
        }
    }
    return if (this is LogInfoProvider) {
        this
    } else {
        null
    }
}

/**
 * The window of a sheet page: drawn behind transparent system bars, so the page's own mask dims the
 * whole screen.
 */
fun Activity.applyWindowStyle() {
    // Lets content lay out behind the status and navigation bars, so the page must handle insets
    // itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}

fun Activity.startActivityWithPath(intent: Intent, bundle: Bundle? = null) {
    this.putAnalyticsPath(intent)
    this.startActivity(intent, bundle)
}

/**
 * If no analytics host is found, the intent gets no path, and the launched activity's pathName and
 * pathId are null.
 */
@SuppressLint("RestrictedApi")
private fun Activity.putAnalyticsPath(intent: Intent) {
    val targetName = this.activityPage ?: return
    intent.putExtra(
        "tap_booster_activity_analytics_path_key", AnalyticsPath(
            targetName,
            this.pathId,
            this.mergedPaths
        )
    )
}

private fun Activity.getAnalyticsPath(): AnalyticsPath? {
    return intent?.getParcelableExtra("tap_booster_activity_analytics_path_key")
}

/**
 * By default, parent is the content frame and content is that frame's first child. If no parent
 * can be resolved, nothing is shown. The shadowing val turns parent into a non-null value for the
 * call.
 */
@Suppress("NAME_SHADOWING")
fun Activity.showOverlay(
    parent: FrameLayout? = this.window?.decorView?.findViewById(android.R.id.content),
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    content: View? = this.window?.decorView?.findViewById<FrameLayout>(android.R.id.content)?.children?.firstOrNull(),
    x: Int? = null,
    y: Int? = null,
    touchable: Boolean = false
) {
    val parent = parent ?: return
    BoostWindowProvider.INSTANCE.showWindow(parent, width, content, x, y, touchable)
}

/**
 * Does nothing if the activity is not a LifecycleOwner. androidx Lifecycle replays past events to
 * a newly added observer, so registration still happens on ON_CREATE even when this is called
 * after creation.
 */
fun Activity.registerInstallReceiver() {
    val receiver = AppInstallReceiver()
    val lifecycle = (this as? LifecycleOwner)?.lifecycle
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    val filter = IntentFilter().apply {
                        // 注册广播
                        addAction(Intent.ACTION_PACKAGE_ADDED)
                        addAction(Intent.ACTION_PACKAGE_REMOVED)
                        // Package broadcasts carry a package: data URI, so the filter needs this
                        // scheme to match them.
                        addDataScheme("package")
                    }
                    this@registerInstallReceiver.registerReceiver(receiver, filter)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // If unregistering throws, the exception is printed, and removeObserver is
                    // also skipped.
                    try {
                        this@registerInstallReceiver.unregisterReceiver(receiver)
                        lifecycle?.removeObserver(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                else -> {}
            }
        }
    }
    lifecycle?.addObserver(observer)
}
