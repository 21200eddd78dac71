/*
 * Helpers for download code. They check whether a package is installed through the download
 * engine's storage, launch fire-and-forget coroutines, and compute a file's MD5 as lowercase hex
 * with cooperative cancellation. They also delete files with debug logging.
 */
package xmx.tapdownload.utils

import android.content.Context
import android.util.Log
import com.taptap.compat.download.DownloadManager as DownloadEngine
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Utils {

    /**
     * Any throwable, including a missing package, yields false.
     */
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        DownloadEngine.getInstance().getConfig().getStorage().getPackageInfo(
            context, packageName, 0
        ) != null
    } catch (e: Throwable) {
        false
    }

    fun runInThread(logic: () -> Unit) {
        // No dispatcher is given, so logic runs on Dispatchers.Default, unscoped, and the call
        // returns at once.
        GlobalScope.launch {
            logic()
        }
    }

    fun bytesToHex(b: ByteArray): String {
        val sb = StringBuilder(2 * b.size)
        for (value in b) {
            // Sign extension is masked away: byte 0xA7 becomes -89, and 0xf0 leaves 0xA0, which
            // shifts to 10 ('a'); the low nibble gives 7, so the output is "a7".
            sb.append(HEX_DIGITS[value.toInt() and 0xf0 shr 4])
            sb.append(HEX_DIGITS[value.toInt() and 0x0f])
        }
        return sb.toString()
    }

    private val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    fun fileMd5(path: String, cancelState: AtomicBoolean?): String? {
        var inputStream: FileInputStream? = null
        var result: String? = null

        try {
            inputStream = FileInputStream(path)
            val buffer = ByteArray(128 * 1024)
            var len: Int
            val digest = MessageDigest.getInstance("MD5")
            while (inputStream.read(buffer).also { len = it } > 0) {
                // Cancellation is polled once per 128 KB chunk; the early return still closes the
                // stream in finally.
                if (cancelState != null && cancelState.get()) {
                    return null
                }
                digest.update(buffer, 0, len)
            }
            result = bytesToHex(digest.digest())
        } catch (e: Exception) {
            // A missing or unreadable file gives null, the same as a cancelled run.
            return null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun deleteFile(file: File?) {
        if (file != null) {
            try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The path and the caller's stack are logged whether or not delete succeeded, since
            // its result is ignored.
            Log.d("delete", file.absolutePath)
            Log.d("delete", Log.getStackTraceString(Throwable()))
        }
    }
}
