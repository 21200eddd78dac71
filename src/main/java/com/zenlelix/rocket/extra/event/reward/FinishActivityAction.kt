/*
 * Callback with no arguments that finishes the activity when invoked, but only if autoFinish was
 * set.
 */
package com.zenlelix.rocket.extra.event.reward

import android.app.Activity

internal class FinishActivityAction(private val autoFinish: Boolean, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        if (autoFinish) {
            activity.finish()
        }
    }

}
