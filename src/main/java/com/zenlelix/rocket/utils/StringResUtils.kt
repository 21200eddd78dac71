/*
 * Formats a string resource with string arguments through the application context.
 */
package com.zenlelix.rocket.utils

import com.zenlelix.rocket.base.app.BaseApplication

object StringResUtils {

    fun getString2(stringId: Int, vararg args: String): String {
        val context = BaseApplication.instance
        return context.getString(stringId, *args)
    }
    

}
