/*
 * Reads string resources through the application instance without letting failures escape. A zero
 * id or any thrown error yields an empty result. getHighlightText copies a resource's styled text
 * and adds a colour span and a bold span over each fragment annotated type="highLight".
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.zenlelix.rocket.base.app.BaseApplication

object ResourceUtils {

    /**
     * 获取 string
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return try {
            if (resId == 0) return ""
            BaseApplication.instance.getString(resId, *formatArgs)
        } catch (ignored: Throwable) {
            ""
        }
    }

    /**
     * The same rule applies here: a zero id or any error gives an empty array instead of throwing.
     */
    fun getStringArray(@ArrayRes resId: Int): Array<String?> {
        return try {
            if (resId == 0) return arrayOf()
            BaseApplication.instance.resources.getStringArray(resId)
        } catch (ignored: Throwable) {
            arrayOf()
        }
    }

    /**
     * 将带有 type="highLight" 注解的片段着色并加粗
     */
    fun getHighlightText(@StringRes resId: Int, @ColorInt highlightColor: Int): CharSequence {
        return try {
            if (resId == 0) return ""
            // getText keeps the resource's annotation spans. A result that isn't a SpannedString
            // fails the cast, and the catch below turns that into "".
            val text = BaseApplication.instance.getText(resId) as SpannedString
            val highLightArr = text.getSpans(0, text.length, Annotation::class.java)
            SpannableString(text).apply {
                highLightArr.forEach {
                    // Other annotations are ignored. For example, <annotation type="highLight">5
                    // min</annotation> colours and bolds only "5 min".
                    if (it.key == "type" && it.value == "highLight") {
                        // Positions are read from the original text. They match the copy because
                        // SpannableString copies both the characters and the existing spans.
                        setSpan(
                            ForegroundColorSpan(highlightColor),
                            text.getSpanStart(it),
                            text.getSpanEnd(it),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            text.getSpanStart(it),
                            text.getSpanEnd(it),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        } catch (ignored: Throwable) {
            ""
        }
    }
}
