package com.zenlelix.rocket.commonlibrary.view

import android.widget.TextView

/**
 * Singleton four-TextView callback that ignores all its arguments and always returns null.
 */
internal object EmptyTextViewsAction:
    Function4<TextView, TextView, TextView, TextView, Nothing?> {
    override fun invoke(
        p1: TextView,
        p2: TextView,
        p3: TextView,
        p4: TextView
    ): Nothing? {
        return null
    }
}
