/*
 * Turns HTML-encoded text into display text with blankj's EncodeUtils. It can also make the links
 * in that text clickable. linkifyUrls decodes through toHtmlText, then swaps each URLSpan for a
 * ClickableSpan whose callback gets the URL after trimText has cleaned it.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

object HtmlTextUtils {

    /**
     * Strips leading and trailing characters at or below ' ' (spaces, tabs, newlines, other
     * control characters), then drops a trailing "&nbsp" tail. For example " \tab\n" becomes "ab".
     * An empty or all-whitespace input ends with start past end, so the result is "". Null returns
     * null.
     */
    @JvmStatic
    fun trimText(text: String?): String? {
        if (text == null) return null
        var value = text.replace('\u00A0', ' ')
        var start = 0
        var end = value.length - 1
        var startFound = false
        // Phase one advances start to the first kept character. Phase two then walks end back to
        // the last one, so each index is tested at most once.
        while (start <= end) {
            val index = if (!startFound) start else end
            val match = value[index] <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!match) {
                    break
                }
                end--
            }
        }
        value = value.subSequence(start, end + 1).toString()
        // Only a trailing "&nbsp" triggers the cut, but it cuts at the first occurrence, so
        // "a&nbspb&nbsp" becomes "a".
        if (value.endsWith("&nbsp")) {
            value = value.substring(0, value.indexOf("&nbsp"))
        }
        return value
    }

    /**
     * With no onClick, the decoded text is returned unchanged, and its URLSpans keep their default
     * behaviour.
     */
    @JvmStatic
    fun linkifyUrls(
        text: String?,
        onClick: ((View, String?) -> Unit)?
    ): CharSequence {
        val spanned = toHtmlText(text)
        if (onClick == null) {
            return spanned
        }
        // The decoded result is only typed as CharSequence, so it is copied into a builder that
        // allows setSpan and removeSpan.
        val spannable = SpannableStringBuilder(spanned)
        val spans = spannable.getSpans(0, spanned.length, URLSpan::class.java)
        spans.forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            val clickSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    onClick(view, trimText(span.url))
                }
            }
            // The click span reuses the URL span's start, end and flags, so the link covers the
            // same text and behaves the same at its edges.
            spannable.setSpan(clickSpan, start, end, flags)
            spannable.removeSpan(span)
        }
        return spannable
    }

    /**
     * 解析 html 文本，包含 <br 时再解析一次
     */
    fun toHtmlText(text: String?): CharSequence {
        // An escaped tag such as "&lt;br&gt;" decodes on the first pass into a literal "<br>". The
        // second pass turns that into a real line break.
        var result = com.blankj.utilcode.util.EncodeUtils.htmlDecode(text)
        if (result.contains("<br")) {
            result = com.blankj.utilcode.util.EncodeUtils.htmlDecode(result.toString())
        }
        return result
    }
}
