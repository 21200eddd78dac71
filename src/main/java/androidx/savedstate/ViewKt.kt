@file:JvmName("ViewKt")

package androidx.savedstate

import android.view.View

/**
 * Returns the view tree [SavedStateRegistryOwner] associated with this [View].
 */
public fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? =
    ViewTreeSavedStateRegistryOwner.get(this)
