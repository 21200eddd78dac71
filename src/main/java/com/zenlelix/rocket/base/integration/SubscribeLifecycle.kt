/*
 * Builds a LifecycleSubscription through a caller block and registers an observer that forwards
 * each lifecycle event to the matching callback.
 */
package com.zenlelix.rocket.base.integration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

fun subscribeLifecycle(lifecycleOwner: LifecycleOwner, init: LifecycleSubscription.() -> Unit) {
    LifecycleSubscription().run {
        view = lifecycleOwner
        // The block runs before registration, so the owner and callbacks it sets are the ones
        // observed.
        init()
        registerObserver(this)
    }
}

private fun registerObserver(subscription: LifecycleSubscription) {
    // A null view registers nothing; callbacks are read at each event, so later changes to the
    // subscription still apply.
    subscription.view?.lifecycle?.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() { subscription.onCreate?.invoke() }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() { subscription.onStart?.invoke() }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() { subscription.onResume?.invoke() }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() { subscription.onPause?.invoke() }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() { subscription.onStop?.invoke() }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() { subscription.onDestroy?.invoke() }
    })
}
