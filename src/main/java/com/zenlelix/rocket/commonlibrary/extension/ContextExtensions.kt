/*
 * Context helpers that read the app label and the current locale, and find the Activity behind a
 * possibly wrapped context.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * 获取app的标签 label
 */
fun Context.getAppLabel(): String {
    // labelRes is 0 when the label is not a string resource, and an empty string is returned in
    // that case.
    val labelRes = applicationInfo.labelRes
    return if (labelRes == 0) "" else getString(labelRes)
}

fun Context.getLocale(): Locale? {
    // From API 24 the locale is the first locale of the system resources, so it ignores this
    // context's own configuration. Older versions read this context's configuration.
    return if (Build.VERSION.SDK_INT >= 24) {
        val locales = Resources.getSystem().configuration.locales
        if (locales.isEmpty) null else locales[0]
    } else {
        resources.configuration.locale
    }
}

fun Context.findActivity():Activity?{
    var context = this
    while (true) {
        // Unwraps baseContext one level at a time. The loop exits only through a return, and it
        // returns null at the first context that is not a ContextWrapper.
        context = if (context is ContextWrapper) {
            if (context is Activity) {
                return context
            } else {
                context.baseContext
            }
        } else{
            return null
        }
    }
}
