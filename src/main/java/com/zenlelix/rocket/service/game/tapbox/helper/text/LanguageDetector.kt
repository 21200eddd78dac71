/*
 * Classifies text by the Unicode blocks of its characters, with one regex check against a fixed
 * ASCII set. Each check walks the UTF-16 chars one at a time, so the Java block lookup on each
 * char decides every answer.
 */
package com.zenlelix.rocket.service.game.tapbox.helper.text

object LanguageDetector {
    /**
     * Anchored at both ends and using +, so an empty string fails; it allows digits, ASCII
     * letters, whitespace and - _ & @ # , / $ % * and the dot.
     */
    private val ALLOWED_CHARS_REGEX = "^[0-9a-zA-Z\\-_&@#\\s,/$%*.]+$".toRegex()

    /**
     * General punctuation and full-width forms count too, so a string holding only an em dash
     * makes containsCjk return true.
     */
    private fun isCjkChar(c: Char): Boolean {
        val unicodeBlock = Character.UnicodeBlock.of(c)
        return unicodeBlock === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || unicodeBlock === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || unicodeBlock === Character.UnicodeBlock.GENERAL_PUNCTUATION
    }


    @JvmStatic
    fun isBasicLatinOnly(charSequence: CharSequence): Boolean {
        // Empty input returns true, since all holds when there are no elements.
        return charSequence.toString().toCharArray().all { Character.UnicodeBlock.of(it) == Character.UnicodeBlock.BASIC_LATIN }
    }


    @JvmStatic
    fun matchesAllowedChars(input: String): Boolean = input.matches(ALLOWED_CHARS_REGEX)

    fun containsCjk(str: String): Boolean = str.toCharArray().any { isCjkChar(it) }

    @JvmStatic
    fun containsKorean(charSequence: CharSequence): Boolean {
        return charSequence.toString().toCharArray().any {
            val unicode = Character.UnicodeBlock.of(it)
            unicode === Character.UnicodeBlock.HANGUL_JAMO
                    || unicode === Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO
                    || unicode === Character.UnicodeBlock.HANGUL_SYLLABLES
        }
    }

    @JvmStatic
    fun containsJapanese(charSequence: CharSequence): Boolean {
        return charSequence.toString().toCharArray().any {
            val unicode = Character.UnicodeBlock.of(it)
            // Kanji sit in the CJK blocks, so text made only of kanji is false here but true for
            // containsCjk.
            unicode === Character.UnicodeBlock.HIRAGANA
                    || unicode === Character.UnicodeBlock.KATAKANA
        }
    }
}
