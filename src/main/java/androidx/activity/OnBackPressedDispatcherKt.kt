/*
 * Wraps a lambda in an OnBackPressedCallback, registers it with this dispatcher and returns it so
 * callers can toggle or remove it.
 */
package androidx.activity

import androidx.lifecycle.LifecycleOwner

public fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }

    // With an owner, registration follows that lifecycle; otherwise it stays until removed.
    if (owner != null) {
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }

    return callback
}
