/*
 * Formats a string resource with string arguments through the application instance, so callers
 * need no Context.
 */
package com.zenlelix.rocket.utils

import androidx.annotation.StringRes
import com.zenlelix.rocket.base.app.BaseApplication

object StringResources {

    fun getFormattedString(@StringRes stringId: Int, vararg args: String): String {
        return BaseApplication.instance.getString(stringId, *args)
    }
}
