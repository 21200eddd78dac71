// Stand-in for the download SDK's app.download.util.DeviceUtils (the maker's SDK, not served): the
// device facts a download-detail request names, the preferred ABI and the screen density.
package app.download.util

import android.content.res.Resources
import android.os.Build

object DeviceUtils {
    @JvmStatic
    fun getAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    @JvmStatic
    fun getScreenDensities(): String = Resources.getSystem().displayMetrics.densityDpi.toString()
}
