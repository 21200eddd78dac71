/*
 * Runs SplashStartCoroutine each time the activity reaches RESUMED. repeatOnLifecycle cancels the
 * block when the activity leaves that state and restarts it on the next resume.
 */
package com.zenlelix.rocket.extra.startup.ui

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun SplashLifecycleCoroutine(activity: AppCompatActivity, context: Context) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        SplashStartCoroutine(activity, context)
    }
}
