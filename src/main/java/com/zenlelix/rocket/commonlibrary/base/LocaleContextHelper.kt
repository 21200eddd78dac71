/*
 * Tracks one chosen locale and applies it to Android contexts. wrapContext builds a new context
 * whose configuration carries that locale and records it. updateLanguage later pushes the recorded
 * locale, or a newly given one, into a context, its application context and the JVM default, then
 * posts true to a shared live value.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.zenlelix.rocket.commonlibrary.extension.getLocale
import com.zenlelix.rocket.commonlibrary.global.AppConfigHolder
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import language.settings.LanguageManager
import java.util.Locale

class LocaleContextHelper : LanguageUpdater {

    /**
     * Shared by both methods: wrapContext sets it and clears it on null, and updateLanguage
     * replaces it only when given a non-null locale.
     */
    private var currentLocale: Locale? = null

    override fun updateLanguage(target: Context, locale: Locale?) {
        val providedLocale = locale
        providedLocale?.let {
            currentLocale = it
        }

        val currentConfig = target.resources.configuration
        val baseApplicationContext = target.applicationContext
        // Both configurations already hold the locale, so nothing is reapplied and nothing is
        // posted.
        if (currentConfig.locale == currentLocale &&
            baseApplicationContext.resources.configuration.locale == currentLocale
        ) {
            return
        }

        // No locale has been recorded yet, so nothing is applied.
        val targetLocale = currentLocale ?: return
        applyLocale(target, targetLocale)
        applyLocale(baseApplicationContext, targetLocale)
        Locale.setDefault(targetLocale)
        GlobalStateHolder.getIsDownloading().postValue(true)
    }

    fun wrapContext(context: Context?): Context? {
        if (context == null) {
            currentLocale = null
            return null
        }

        val resources = context.resources
        val config = Configuration()
        val originalMetrics = resources.displayMetrics
        // Starts from defaults so that only density and locale come from this code, keeping the
        // wrapped context at the real screen density.
        config.setToDefaults()
        config.densityDpi = originalMetrics.densityDpi

        // An app-configured locale wins; otherwise the context's own locale is resolved through
        // LanguageManager.
        val selectedLocale = AppConfigHolder.getAppLocale()
            ?: getLocale(context)?.let(LanguageManager::resolveLocale)
        config.setLocale(selectedLocale)
        currentLocale = selectedLocale

        val wrappedContext = context.createConfigurationContext(config)
        return ContextWrapper(wrappedContext)
    }

    private fun applyLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val config = resources.configuration
        val metrics = resources.displayMetrics
        config.setLocale(locale)
        // Changes the context's existing Resources in place.
        resources.updateConfiguration(config, metrics)
    }
}
