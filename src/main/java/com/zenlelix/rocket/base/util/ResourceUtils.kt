package com.zenlelix.rocket.base.util

import android.content.Context

object ResourceUtils {

    /**
     * Gives [context] the application's configuration (locale, night mode), which the app sets.
     */
    fun updateConfiguration(context: Context) {
        val appResources = context.applicationContext.resources
        if (context.resources !== appResources) {
            context.resources.updateConfiguration(appResources.configuration, appResources.displayMetrics)
        }
    }

    /**
     * Gives [context] the application's display metrics (density and font scale).
     */
    fun updateDisplayMetrics(context: Context) {
        context.resources.displayMetrics.setTo(context.applicationContext.resources.displayMetrics)
    }

    fun getVersionName(context: Context): String = context.getVersionName()
}
