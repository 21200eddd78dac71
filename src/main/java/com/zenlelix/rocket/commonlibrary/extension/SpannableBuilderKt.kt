/*
 * Appends text and sets the span over exactly that new tail, from length minus text length to
 * length, then returns the builder for chaining.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.appendSpan(text: CharSequence, span: Any, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder {
    append(text)
    setSpan(span, length - text.length, length, flags)
    return this
}
