/*
 * Keeps one locale and pushes it into resources. wrapContext picks the locale when the base
 * context is attached and returns a context configured with it. updateLanguage later rewrites the
 * given context's and the application's resources whenever either has drifted from that locale.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.DisplayMetrics
import com.zenlelix.rocket.commonlibrary.extension.getLocale
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import java.util.Locale

class LanguageContextWrapper : LanguageUpdater {
    private var currentLocale: Locale? = null

    private fun updateResourcesLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val config: Configuration = resources.configuration
        val dm: DisplayMetrics = resources.displayMetrics
        config.setLocale(locale)
        resources.updateConfiguration(config, dm)
    }

    override fun updateLanguage(context: Context, locale: Locale?) {
        if (locale != null) currentLocale = locale
        // Returns early when both already match, so repeated calls from onResume post no loading
        // flag.
        if ((context.resources.configuration.locale == currentLocale)
            && (context.applicationContext.resources.configuration.locale == currentLocale)) {
            return
        }
        currentLocale?.let {
            updateResourcesLocale(context, it)
            updateResourcesLocale(context.applicationContext, it)
            Locale.setDefault(it)
            AppStateStore.loadingFlag.postValue(true)
        }
    }

    fun wrapContext(context: Context?): Context? {
        if (context == null) {
            currentLocale = null
            return null
        }

        val resources = context.resources
        val updatedConfig = Configuration()
        val displayMetrics = resources.displayMetrics
        // A fresh default configuration keeps only the base density, with the locale from
        // BoosterState2.selectedLocale or else the context's locale passed through
        // LanguageHelper.resolveLocale.
        updatedConfig.setToDefaults()
        updatedConfig.densityDpi = displayMetrics.densityDpi

        val locale = BoosterState2.selectedLocale ?: context.getLocale()?.let(LanguageHelper::resolveLocale)
        updatedConfig.setLocale(locale)
        currentLocale = locale

        return ContextWrapper(context.createConfigurationContext(updatedConfig))
    }
}
