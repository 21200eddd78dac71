/*
 * Runs splashResumedBlock each time the activity reaches RESUMED; the call suspends until the
 * lifecycle is destroyed.
 */
package com.zenlelix.rocket.extra.startup.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 循环
 */
private suspend inline fun SplashOpenRepeatJob(activity: AppCompatActivity, activityContext: Context) {
  // Leaving RESUMED cancels the running block; the next resume starts it again.
  activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    splashResumedBlock(activity, activityContext)
  }
}
