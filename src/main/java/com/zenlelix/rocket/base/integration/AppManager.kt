/*
 * Keeps a stack of live activities and the foreground one, and reacts to Route events from
 * EventBus. StartActivity launches an Intent or an Activity class, Home finishes every tracked
 * activity, and Back finishes them all and ends the process. ActivityLifecycleTracker feeds the
 * stack and currentActivity.
 */
package com.zenlelix.rocket.base.integration

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.zenlelix.rocket.base.route.EventBus
import com.zenlelix.rocket.base.route.Route
import io.reactivex.Flowable
import io.reactivex.subscribers.DisposableSubscriber
import java.util.LinkedList

class AppManager constructor(application: Application?) {

    private var application: Application?

    private var eventFlow: Flowable<Route>

    var currentActivity: Activity? = null
    /**
     * exitApp sets this list to null, and getActivityStack and addActivity recreate it lazily.
     */
    private var activityStack: MutableList<Activity>? = LinkedList<Activity>()

    init {
        this.application = application
        eventFlow = EventBus.bus.observe(Route::class.java)
        val observer = object : DisposableSubscriber<Route>() {
            override fun onNext(appManagerEvent: Route) {
                if (appManagerEvent is Route.StartActivity) {
                    //开启Activity
                    startTarget(appManagerEvent.page)
                } else if (appManagerEvent is Route.Home) {
                    finishAllActivities()
                } else if (appManagerEvent is Route.Back) {
                    exitApp()
                }
            }

            override fun onError(t: Throwable) {}

            override fun onComplete() {}
        }
        // Route events are handled from construction onward.
        eventFlow.subscribe(observer)
    }

    fun getActivityStack(): MutableList<Activity> {
        if (activityStack == null) {
            activityStack = LinkedList<Activity>()
        }
        return activityStack!!
    }

    fun finishAllActivities() {
        val activities = getActivityStack()
        val iterator = activities.iterator()

        // Removing through the iterator while finishing avoids the ConcurrentModificationException
        // that list.remove inside a for-each would raise. The stack is empty afterwards.
        while (iterator.hasNext()) {
            iterator.next().finish()
            iterator.remove()
        }
    }

    /**
     * Any other target type, including null, is ignored.
     */
    private fun startTarget(target: Any?) {
        if (target is Intent) {
            startIntent(target)
        } else if (target is Class<*>) {
            startActivityClass(target)
        }
    }

    fun removeActivity(activity: Activity) {
        val activities = activityStack
        if (null != activities) {
            // This locks on the class object, which every AppManager instance shares, the same
            // lock addActivity uses.
            synchronized(AppManager::class.java) {
                if (activities.contains(activity)) {
                    activities.remove(activity)
                }
            }
        }
    }

    fun startIntent(intent: Intent) {
        // Without a foreground activity, the launch goes through the application context, which
        // needs FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags the caller had set.
        if (null == currentActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (null != application) {
                application!!.startActivity(intent)
            }
            return
        }
        currentActivity!!.startActivity(intent)
    }


    fun startActivityClass(activityClass: Class<*>) {
        // Builds an explicit Intent against the application context, so startIntent's launch rules
        // apply.
        startIntent(Intent(application, activityClass))
    }

    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = LinkedList<Activity>()
        }
        // Duplicate adds are ignored, so each activity appears at most once.
        synchronized(AppManager::class.java) {
            if (null != activityStack) {
                if (!activityStack!!.contains(activity)) {
                    activityStack!!.add(activity)
                }
            }
        }

    }

    fun exitApp() {
        try {
            finishAllActivities()
            if (activityStack != null) {
                activityStack = null
            }
            // Activities are finished and the stack is dropped before System.exit(0) ends the
            // process.
            System.exit(0)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
