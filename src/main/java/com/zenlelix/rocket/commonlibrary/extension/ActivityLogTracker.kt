/*
 * Sends page-view events to the event tracker of a ServiceLocator resolved lazily from the
 * application's Kodein container. The events use the page name and the pathId taken from the
 * launching intent.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator
import com.zenlelix.rocket.commonlibrary.protocol.log.LogInfoProvider
import org.kodein.di.instance

private val logServer: ServiceLocator by BaseApplication.instance.instance()

@SuppressLint("RestrictedApi")
fun Activity.logActivityEvent(extras: HashMap<String, String>? = null) {
    if (this !is LogInfoProvider) return
    logServer.getEventTracker().trackPageView(getName(), pathId, extras)
}

/**
 * A fragment that is attached and has child fragments reports the activity's visible analytics
 * host instead of itself. Any exception during that check is printed, and the fragment then falls
 * back to logging itself if it is a LogInfoProvider.
 */
@SuppressLint("RestrictedApi")
fun Fragment.logFragmentEvent(extras: HashMap<String, String>? = null) {
    try {
        if (this.host != null && this.childFragmentManager.fragments.size > 0) {
            // 如果正在嵌套，一个Fragment里面有嵌套其他的Fragment的情况，log策略循环让最里层的Fragment发送日志
            val activity = this.activity
            if (activity != null) {
                logServer.getEventTracker().trackPageView(activity.activityPage, activity.pathId, extras)
                return
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    if (this !is LogInfoProvider) return
    logServer.getEventTracker().trackPageView(this.getName(), this.activity?.pathId, extras)
}
