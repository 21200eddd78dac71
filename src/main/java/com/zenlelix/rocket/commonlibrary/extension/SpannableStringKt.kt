/*
 * Sets span on the first case-insensitive occurrence of matchText; with no match, the string is
 * left unchanged.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.text.SpannableString
import android.text.Spanned

fun SpannableString.highlightMatch(matchText: String, span: Any) {
    val matchStartIndex = indexOf(matchText, 0, true)
    if (matchStartIndex >= 0) {
        setSpan(span, matchStartIndex, matchStartIndex + matchText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
