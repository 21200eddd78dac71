// Stand-in for the download SDK's app.download.util.PatchUtils (the maker's SDK, not served): the
// local patch base of a package - its installed apk and that apk's md5, which a download-detail
// request offers the server so it can answer with a patch; null when the package is not installed.
package app.download.util

import android.content.Context
import xmx.tapdownload.bean.Patch
import java.io.File
import java.security.MessageDigest

object PatchUtils {
    @JvmStatic
    fun findPatch(context: Context?, packageName: String?): Patch? {
        if (context == null || packageName.isNullOrEmpty()) return null
        val apk = runCatching { context.packageManager.getApplicationInfo(packageName, 0).sourceDir }.getOrNull()
            ?.let { File(it) }?.takeIf { it.isFile } ?: return null
        val digest = MessageDigest.getInstance("MD5")
        apk.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return Patch(hash = digest.digest().joinToString("") { "%02x".format(it) }, mDstFile = apk.absolutePath)
    }
}
