/*
 * Holds a lifecycle owner and the optional callbacks that subscribeLifecycle wires to its events.
 */
package com.zenlelix.rocket.base.integration

import androidx.lifecycle.LifecycleOwner

class LifecycleSubscription {
    var view: LifecycleOwner? = null
    /**
     * A callback left null is skipped when its event fires.
     */
    var onCreate: (() -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onResume: (() -> Unit)? = null
    var onPause: (() -> Unit)? = null
    var onStop: (() -> Unit)? = null
    var onDestroy: (() -> Unit)? = null
}
