/*
 * Formats a string resource with string arguments via the application instance.
 */
package com.zenlelix.rocket.utils

import com.zenlelix.rocket.base.app.BaseApplication

object ResourceUtils {
    fun getString2(stringId: Int, vararg args: String): String {
        return BaseApplication.instance.getString(stringId, *args)
    }
}
