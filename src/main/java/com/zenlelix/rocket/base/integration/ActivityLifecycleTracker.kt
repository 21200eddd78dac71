/*
 * Mirrors Android activity lifecycle events into an AppManager. Each created activity is added to
 * its stack and each destroyed one is removed. Resume and pause events keep its currentActivity
 * pointing at the foreground activity.
 */
package com.zenlelix.rocket.base.integration

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenlelix.rocket.base.ui.activity.BaseActivity

class ActivityLifecycleTracker(private val appManager: AppManager) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity != null) {
            appManager.addActivity(activity!!)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity != null) {
            if (activity is BaseActivity) {
                appManager.currentActivity = activity
            } else {
                // Resuming an activity that is not a BaseActivity clears currentActivity.
                // AppManager.startIntent then launches from the application context with
                // FLAG_ACTIVITY_NEW_TASK.
                appManager.currentActivity = null
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // This clears the value only when the paused activity is the recorded one. A pause
        // arriving after another activity's resume therefore keeps that newer value.
        if (null != appManager.currentActivity && appManager.currentActivity == activity) {
            appManager.currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity != null) {
            appManager.removeActivity(activity!!)
        }
    }

}
