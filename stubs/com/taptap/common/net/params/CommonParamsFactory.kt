// Stand-in for the maker's net SDK com.taptap.common.net.params.CommonParamsFactory (not served):
// the parameters every store request carries - platform, OS level, device model and language.
package com.taptap.common.net.params

import android.os.Build
import java.util.Locale

object CommonParamsFactory {
    @JvmStatic
    fun getCommonParams(): Map<String, String> = mapOf(
        "platform" to "android",
        "os_level" to Build.VERSION.SDK_INT.toString(),
        "model" to (Build.MODEL ?: ""),
        "lang" to Locale.getDefault().toLanguageTag()
    )
}
