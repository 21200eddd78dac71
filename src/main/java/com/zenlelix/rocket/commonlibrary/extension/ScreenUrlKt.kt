package com.zenlelix.rocket.commonlibrary.extension

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl

/**
 * The analytics page of an activity, under the names most callers use: view2's getScreenUrl.
 */
fun Activity.getActivityPage(): String? = getScreenUrl()

fun Activity.getScreenUrl2(): String? = getScreenUrl()
