/*
 * Maps a locale onto one of three supported languages (simplified Chinese, traditional Chinese or
 * US English) and returns either a Locale or a matching string. resolveName reads the app's
 * current locale and picks a branch. The public getters differ only in which LanguageNames table
 * they pass to it. AppDeviceHelper.isIoRegion decides which languages are reachable. resolveLocale
 * and getLanguages repeat the same region rules, so those rules must stay in step in all three
 * places.
 */
package com.zenlelix.rocket.commonlibrary.language

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import java.util.Locale

object LanguageHelper {

    fun getLanguageName(): String {
        return resolveName(standardNames)
    }

    fun getTapLanguageName(): String {
        return resolveName(tapNames)
    }

    /** Path fragment of localized help pages: "/en", "/zh_tw", or "" for simplified Chinese. */
    fun getPathTag(): String {
        return resolveName(pathNames)
    }

    /**
     * Follows the same rules as resolveName but returns a Locale. For example, zh-HK gives
     * TRADITIONAL_CHINESE, and fr-FR gives SIMPLIFIED_CHINESE outside the io region but US inside
     * it.
     */
    fun resolveLocale(locale: Locale): Locale {
        val language = locale.language
        val country = locale.country
        val script = locale.script
        // Locale.TRADITIONAL_CHINESE.country is TW, so the list holds TW, HK and MO.
        val regions = listOf(Locale.TRADITIONAL_CHINESE.country, "HK", "MO")
        // In the io region simplified Chinese is never returned: any Chinese locale becomes
        // traditional and every other locale becomes US.
        return if (AppDeviceHelper.isIoRegion()) {
            when (language) {
                Locale.CHINESE.language -> Locale.TRADITIONAL_CHINESE
                else -> Locale.US
            }
        } else {
            when (language) {
                // Either test is enough, so zh-Hant-CN and zh-Hans-TW both give traditional, and
                // only a Chinese locale that matches neither gives simplified.
                Locale.CHINESE.language -> {
                    // Check the script first, then the region
                    if (script == "Hant" || country in regions) Locale.TRADITIONAL_CHINESE else Locale.SIMPLIFIED_CHINESE
                }
                // Any English locale, en-GB included, becomes US, and unlisted languages fall back
                // to simplified Chinese.
                Locale.ENGLISH.language -> Locale.US
                else -> Locale.SIMPLIFIED_CHINESE
            }
        }
    }

    private fun resolveName(names: LanguageNames): String {
        // Reads the application's resource configuration rather than taking a parameter, so
        // BaseApplication.instance must exist before any getter is called.
        val locale = BaseApplication.instance.resources.configuration.locale
        val language = locale.language
        val country = locale.country
        val script = locale.script
        val regions = listOf(Locale.TRADITIONAL_CHINESE.country, "HK", "MO")
        return if (AppDeviceHelper.isIoRegion()) {
            when (language) {
                Locale.CHINESE.language -> names.getTraditionalChinese()
                else -> names.getEnglish()
            }
        } else {
            when (language) {
                Locale.CHINESE.language -> {
                    // For zh-MO with no script, MO is in regions, so the table's traditional entry
                    // is returned.
                    if (script == "Hant" || country in regions) names.getTraditionalChinese() else names.getSimplifiedChinese()
                }
                Locale.ENGLISH.language -> names.getEnglish()
                else -> names.getSimplifiedChinese()
            }
        }
    }

    /**
     * Returns tags such as zh_CN, en_US and zh_TW.
     */
    private val standardNames: LanguageNames = object : LanguageNames() {
        override fun getSimplifiedChinese() = LocaleTag.ZhCH.value

        override fun getEnglish() = LocaleTag.EnUs.value

        override fun getTraditionalChinese() = LocaleTag.ZhTW.value
    }

    /**
     * Matches standardNames except that the English value is en_Us.
     */
    private val tapNames: LanguageNames = object : LanguageNames() {
        override fun getSimplifiedChinese() = LocaleTag.ZhCHTap.value

        override fun getEnglish() = LocaleTag.EnUsTap.value

        override fun getTraditionalChinese() = LocaleTag.ZhTWTap.value
    }

    /**
     * Simplified Chinese maps to an empty fragment, so a path built with it has no language
     * segment.
     */
    private val pathNames: LanguageNames = object : LanguageNames() {
        override fun getSimplifiedChinese() = ""

        override fun getEnglish() = "/en"

        override fun getTraditionalChinese() = "/zh_tw"
    }

    /**
     * Lists only the languages the resolver can produce in each region: English and traditional
     * Chinese in the io region, all three elsewhere, with English always first.
     */
    fun getLanguages(): List<LanguageDto> {
        return if (AppDeviceHelper.isIoRegion()) {
            listOf(
                LanguageDto(Locale.US, "English", ResourceUtils.getString(R.string.languageSettingPageTypeEN)),
                LanguageDto(Locale.TRADITIONAL_CHINESE, "繁體中文", ResourceUtils.getString(R.string.languageSettingPageTypeZHHant))
            )
        } else {
            listOf(
                LanguageDto(Locale.US, "English", ResourceUtils.getString(R.string.languageSettingPageTypeEN)),
                LanguageDto(Locale.SIMPLIFIED_CHINESE, "简体中文", ResourceUtils.getString(R.string.languageSettingPageTypeZHHans)),
                LanguageDto(Locale.TRADITIONAL_CHINESE, "繁體中文", ResourceUtils.getString(R.string.languageSettingPageTypeZHHant))
            )
        }
    }

    /**
     * Several entries share strings: ZhCHTap and ZhCH are both zh_CN, and ZhTWTap and ZhTW are
     * both zh_TW.
     */
    enum class LocaleTag(val value: String) {

        ZhTWTap("zh_TW"),
        ZhCHTap("zh_CN"),
        EnUsTap("en_Us"),
        EnUs("en_US"),
        ZhCH("zh_CN"),
        ZhTW("zh_TW")
    }

    /**
     * Each table supplies one string per supported language, and resolveName calls exactly one of
     * these methods per lookup.
     */
    abstract class LanguageNames {

        abstract fun getSimplifiedChinese(): String

        abstract fun getEnglish(): String

        abstract fun getTraditionalChinese(): String
    }
}
