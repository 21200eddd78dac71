/*
 * Applies a locale to a context; the locale argument may be omitted.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.content.Context
import java.util.Locale

interface LanguageUpdater {
    fun updateLanguage(context: Context, locale: Locale? = null)
}
