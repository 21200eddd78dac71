/*
 * Walks down ContextWrapper base contexts recursively until it reaches an Activity, returning null
 * when the chain ends without one.
 */
package com.zenlelix.rocket.commonlibrary.view2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.scanForActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.scanForActivity()
    else -> null
}
