/*
 * Builds a context whose configuration holds the chosen locale and the current screen density,
 * then copies that locale onto other contexts. wrapContext must run before applyLocale: it stores
 * the wrapped context that applyLocale reads, and applyLocale returns without effect when none is
 * stored or wrapContext last got null. The locale is AppSettings.userLocale when set, otherwise
 * the system's first locale passed through LanguageHelper. applyLocale also sets the process
 * default Locale and, when syncAccount is true, the account API language.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.taptap.compat.account.base.TapCompatAccount
import com.zenlelix.rocket.commonlibrary.language.LanguageHelper
import com.zenlelix.rocket.commonlibrary.livedata.AppSettings
import java.util.Locale

class LocaleWrapper(private val syncAccount: Boolean = true) {

    private var wrappedContext: Context? = null

    fun applyLocale(target: Context) {
        val wrappedContext = wrappedContext ?: return
        val locale = wrappedContext.resources?.configuration?.locale ?: return
        setContextLocale(target, locale)
        // Both the given context and its application context are updated, so resources looked up
        // through either one see the same locale.
        setContextLocale(target.applicationContext, locale)
        Locale.setDefault(locale)
        if (syncAccount) {
            TapCompatAccount.getInstance().setApiLang(LanguageHelper.getTapLanguageName())
        }
    }

    fun wrapContext(context: Context?): Context? {
        if (context == null) {
            wrappedContext = null
            return null
        }
        val config = Configuration()
        // Starting from defaults drops every other setting of the caller's configuration, so the
        // density is copied back to keep resources matched to the current screen.
        config.setToDefaults()
        val currentDensityDpi = context.resources.displayMetrics.densityDpi
        config.densityDpi = currentDensityDpi

        val userLocale = AppSettings.userLocale
        if (userLocale == null) {
            val fallbackLocale = currentLocale(context)
            if (fallbackLocale == null) {
                config.setLocale(fallbackLocale)
            } else {
                // The system locale goes through LanguageHelper before use; a user-chosen locale is used
                // as given.
                val overrideLocale = LanguageHelper.resolveLocale(fallbackLocale)
                config.setLocale(overrideLocale)
            }
        } else {
            config.setLocale(userLocale)
        }
        val newContext = context.createConfigurationContext(config)
        wrappedContext = ContextWrapper(newContext)
        return wrappedContext
    }

    private fun setContextLocale(context: Context, target: Locale) {
        val resources = context.resources
        val config = resources.configuration
        val metrics = resources.displayMetrics
        config.setLocale(target)
        resources.updateConfiguration(config, metrics)
    }

    companion object {

        private fun currentLocale(context: Context): Locale? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later this reads the system resources rather than the given context,
                // and an empty locale list gives null.
                val localeList = Resources.getSystem().configuration.locales
                if (localeList.isEmpty) null else localeList.get(0)
            } else {
                context.resources.configuration.locale
            }
        }
    }
}
