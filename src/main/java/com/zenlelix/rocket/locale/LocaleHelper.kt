/*
 * Maps a locale onto one of three supported languages: English, Simplified Chinese and Traditional
 * Chinese. It then renders that choice as a tag in one of four string formats. resolveLocaleName
 * reads the first locale of the application's current configuration. Each LocaleNames subclass
 * supplies the text for the three slots: primary is English, secondary is Simplified, tertiary is
 * Traditional. The traditionalOnly feature flag removes the Simplified choice.
 * mapToSupportedLocale applies the same rules to a given Locale and returns a Locale, so both rule
 * sets must change together.
 */
package com.zenlelix.rocket.locale

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.utils.FeatureFlags
import com.zenlelix.rocket.commonlibrary.utils.LanguageSettingsHelper
import com.zenlelix.rocket.commonlibrary.utils.language.LanguageItem
import java.util.Locale

object LocaleHelper {

    private val LOCALE_US = Locale.US
    private val LOCALE_SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE
    private val LOCALE_TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE

    private val simplifiedNames = SimplifiedLocaleNames()
    private val taiwanNames = TaiwanLocaleNames()
    private val pathNames = PathLocaleNames()
    private val bcp47Names = Bcp47LocaleNames()

    private val CHINESE_LANGUAGE = Locale.CHINESE.language
    private val ENGLISH_LANGUAGE = Locale.ENGLISH.language

    private val TRADITIONAL_COUNTRY = Locale.TRADITIONAL_CHINESE.country
    //以下地区zh统一为繁体
    private const val HK_COUNTRY = "HK"
    private const val MO_COUNTRY = "MO"
    /**
     * A Chinese locale whose country is TW, HK or MO counts as Traditional even when it has no
     * Hant script.
     */
    private val SPECIAL_REGIONS = listOf(TRADITIONAL_COUNTRY, HK_COUNTRY, MO_COUNTRY)

    /**
     * Examples: zh-CN gives "zh_hans", zh-HK gives "zh_hant", en-GB gives "en_us" and ja-JP gives
     * "zh_hans" while the flag is off.
     */
    fun getCurrentLanguageTag(): String = resolveLocaleName(simplifiedNames)

    /**
     * English always comes first. With the flag on, the Simplified entry is dropped and two items
     * remain.
     */
    fun getSupportedLanguages(): List<LanguageItem> = if(FeatureFlags.traditionalOnly.isEnabled()) {
        listOf(
            LanguageItem(
                locale = Locale.US,
                name = "English",
                languageLabel = LanguageSettingsHelper.getLanguageLabel(R.string.languageSettingPageTypeEN)
            ),
            LanguageItem(//繁体中文
                locale = Locale.TRADITIONAL_CHINESE,
                name = "繁體中文",
                languageLabel = LanguageSettingsHelper.getLanguageLabel(R.string.languageSettingPageTypeZHHant)
            )
        )
    }
    else {
        listOf(
            LanguageItem(
                locale = Locale.US,
                name = "English",
                languageLabel = LanguageSettingsHelper.getLanguageLabel(R.string.languageSettingPageTypeEN)
            ),
            LanguageItem(//简体中文
                locale = Locale.SIMPLIFIED_CHINESE,
                name = "简体中文",
                languageLabel = LanguageSettingsHelper.getLanguageLabel(R.string.languageSettingPageTypeZHHans)
            ),
            LanguageItem(//繁体中文
                locale = Locale.TRADITIONAL_CHINESE,
                name = "繁體中文",
                languageLabel = LanguageSettingsHelper.getLanguageLabel(R.string.languageSettingPageTypeZHHant)

            )
        )
    }

    /**
     * Uses the zh_CN, zh_TW and en_us forms, for example zh-MO gives "zh_TW".
     */
    fun getTraditionalTag(): String = resolveLocaleName(taiwanNames)

    fun getBcp47Tag(): String = resolveLocaleName(bcp47Names)

    /**
     * English gives "/en" and Traditional gives "/zh_tw". Simplified, and any language other than
     * English or Chinese while the flag is off, give no prefix at all.
     */
    fun getPathTag(): String = resolveLocaleName(pathNames)


    /**
     * Requires BaseApplication.instance to be set. The locale is re-read on every call, so a
     * configuration change shows up immediately.
     */
    private fun resolveLocaleName(names: LocaleNames): String {
        val resource = BaseApplication.instance.resources
        val locale = resource.configuration.locale
        val language = locale.language
        val country = locale.country
        val script = locale.script
        // With the flag on, any Chinese locale maps to Traditional and every other language maps
        // to English. For example, ja-JP gives the primary name. With the flag off, the same ja-JP
        // falls through to the secondary name.
        if(FeatureFlags.traditionalOnly.isEnabled()) {
            return if(language == CHINESE_LANGUAGE) names.getTertiaryName() else names.getPrimaryName()
        } else {
            return when(language) {
                CHINESE_LANGUAGE -> //中文
                    if(script == "Hant" || SPECIAL_REGIONS.contains(country)) names.getTertiaryName() else names.getSecondaryName()
                ENGLISH_LANGUAGE -> names.getPrimaryName()  //英文
                else ->
                    names.getSecondaryName()
            }
        }

    }

    /**
     * Uses the same branches as resolveLocaleName. Examples: fr-FR gives SIMPLIFIED_CHINESE with
     * the flag off and US with the flag on.
     */
    fun mapToSupportedLocale(locale: Locale): Locale {
        val language = locale.language
        val country = locale.country
        val script = locale.script

        if(FeatureFlags.traditionalOnly.isEnabled()) {
            return when(language) {
                CHINESE_LANGUAGE -> //中文
                    LOCALE_TRADITIONAL_CHINESE
                else ->
                    LOCALE_US
            }
        } else {
            return when(language) {
                CHINESE_LANGUAGE -> //中文
                    if(script == "Hant" || SPECIAL_REGIONS.contains(country)) LOCALE_TRADITIONAL_CHINESE else LOCALE_SIMPLIFIED_CHINESE
                ENGLISH_LANGUAGE -> LOCALE_US
                else -> LOCALE_SIMPLIFIED_CHINESE
            }
        }
    }

    /**
     * The values differ in case and separator between entries, such as "zh_hans" versus "zh_TW".
     */
    enum class LanguageCode(val value: String) {
        ZhHans("zh_hans"),
        ZhHant("zh_hant"),
        ZhTW("zh_TW"),
        ZhCH("zh_CN"),
        EnUs("en_us")
    }

    /**
     * Each subclass fixes one string per slot. resolveLocaleName picks the slot, and the subclass
     * decides the format.
     */
    abstract class LocaleNames {
        abstract fun getPrimaryName(): String
        abstract fun getSecondaryName(): String
        abstract fun getTertiaryName(): String
    }

    class SimplifiedLocaleNames: LocaleNames() {
        private val zhHans = LanguageCode.ZhHans.value //简体
        private val zhHant = LanguageCode.ZhHant.value //繁体
        private val enUs = LanguageCode.EnUs.value // 美国

        override fun getPrimaryName(): String = enUs

        override fun getSecondaryName(): String = zhHans

        override fun getTertiaryName(): String = zhHant
    }

    class TaiwanLocaleNames: LocaleNames() {
        private val zhCh = LanguageCode.ZhCH.value //中国
        private val zhTw = LanguageCode.ZhTW.value //台湾
        private val enUs = LanguageCode.EnUs.value // 美国

        override fun getPrimaryName(): String = enUs

        override fun getSecondaryName(): String = zhCh

        override fun getTertiaryName(): String = zhTw
    }

    /**
     * Uses hyphenated, lowercase script tags.
     */
    class Bcp47LocaleNames: LocaleNames() {
        private val zhHans = "zh-hans"
        private val zhHant = "zh-hant"
        private val en = "en"

        override fun getPrimaryName(): String = en

        override fun getSecondaryName(): String = zhHans

        override fun getTertiaryName(): String = zhHant
    }

    /**
     * The secondary slot is an empty string, so callers append nothing for Simplified.
     */
    class PathLocaleNames: LocaleNames() {
        private val empty = ""
        private val zhTw = "/zh_tw"
        private val en = "/en"

        override fun getPrimaryName(): String = en

        override fun getSecondaryName(): String = empty

        override fun getTertiaryName(): String = zhTw
    }
}
