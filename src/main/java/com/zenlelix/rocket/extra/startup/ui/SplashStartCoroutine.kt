/*
 * Starts SplashActivity through startActivityWithPath with an intent built from the context. It
 * then passes 0, 0 to overridePendingTransition so that no transition animation plays.
 */
package com.zenlelix.rocket.extra.startup.ui

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath

internal suspend fun SplashStartCoroutine(activity: AppCompatActivity, context: Context) {
    activity.startActivityWithPath(Intent(context, SplashActivity::class.java))
    activity.overridePendingTransition(0, 0)
}
