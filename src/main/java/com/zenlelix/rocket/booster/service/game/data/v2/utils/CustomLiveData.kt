/*
 * Extends MutableLiveData so that a callback set through setOnInactiveCallback runs whenever
 * removing an observer leaves it with no observers.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class CustomLiveData<T> : MutableLiveData<T> {

    constructor()
    constructor(value: T) : super(value)

    private var onInactiveCallback: (() -> Unit)? = null

    fun setOnInactiveCallback(callback: (() -> Unit)?) {
        onInactiveCallback = callback
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        // This is checked after the super call so that the removal is already counted; the
        // callback runs again each time the last observer goes.
        if (!hasObservers()) {
            onInactiveCallback?.invoke()
        }
    }

}
