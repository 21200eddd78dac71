package com.taptap.compat.account.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    companion object {
        /**
         * On API 21 and 22 the WebView is created with a context built from
         * a fresh Configuration instead of the given one.
         */
        fun fixContext(context: Context): Context {
            // All other API levels keep the caller's context unchanged.
            return if (Build.VERSION.SDK_INT in 21..22) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
     * built from code or XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(fixContext(context), attrs, defStyleAttr)
}
