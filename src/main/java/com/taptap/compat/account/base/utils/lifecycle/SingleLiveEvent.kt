/*
 * A LiveData that delivers each value set through setValue at most once. Setting a value raises a
 * pending flag, and the wrapped observer clears that flag atomically before forwarding. With
 * several observers, only the first one notified receives the value.
 */
package com.taptap.compat.account.base.utils.lifecycle

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>() : MutableLiveData<T>() {

    private val TAG = "SingleLiveEvent"

    // Set on each new value and consumed by the first notified observer
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, object : Observer<T?> {
            override fun onChanged(t: T?) {
                // An observer that becomes active again later gets no replay, because the flag is
                // already cleared.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

}
