/*
 * Pairs a locale with its native language name and a label taken from app resources.
 */
package com.zenlelix.rocket.commonlibrary.language

import java.util.Locale

data class LanguageDto(
    val locale: Locale,
    val name: String,
    val translatedName: String
)
