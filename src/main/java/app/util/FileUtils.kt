package app.util

import android.content.Context
import android.util.Log
import com.taptap.compat.download.DownloadManager as DownloadCompat
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Independent static helpers: a streaming MD5 of a file with cooperative cancel, lowercase hex
 * encoding, a package-installed check through the configured storage, a logged file delete, and
 * launching work on GlobalScope. md5 passes its digest through toHex.
 */
object FileUtils {

    @JvmStatic
    fun md5(path: String, cancel: AtomicBoolean?): String? {
        // Reads in 128 KiB chunks (131072 bytes), so memory use stays fixed whatever the file
        // size.
        val buf = ByteArray(128 * 1024)
        var ins: FileInputStream? = null
        try {
            ins = FileInputStream(path)
            val messageDigest = MessageDigest.getInstance("MD5")

            // read returns -1 at end of file, which ends the loop. The cancel flag is checked
            // before each chunk, so cancelling gives null instead of a partial hash.
            var readed = ins.read(buf)
            while (readed > 0) {
                if (cancel?.get() == true) {
                    return null
                }

                messageDigest.update(buf, 0, readed)
                readed = ins.read(buf)

            }

            return toHex(messageDigest.digest())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                ins?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return null
    }

    private val hexChars = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    @JvmStatic
    fun toHex(digest: ByteArray): String {
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Each byte gives two chars, high nibble first. For byte -1 (0xFF), b.toInt() is -1;
            // masking with 0xF0 and shifting right by 4 gives 15, so the output is 'f' then 'f'.
            sb.append(hexChars[b.toInt() and 0xF0 shr 4]).append(hexChars[b.toInt() and 0x0F])
        }

        return sb.toString()
    }

    @JvmStatic
    fun isPluginInstalled(context: Context, plugin: String): Boolean {
        // Any throwable counts as not installed; otherwise a non-null package info means
        // installed.
        return try {
            DownloadCompat.getInstance().getConfig().getStorage().getPackageInfo(
                context,
                plugin,
                0
            ) != null
        } catch (e: Throwable) {
            false
        }
    }


    @JvmStatic
    fun deleteFile(file: File?) {
        if (file != null) {
            try {
                // The boolean result of delete is ignored, and both log lines run even if deletion
                // failed. The second line logs the current call stack.
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("delete", file.absolutePath)
            Log.d("delete", Log.getStackTraceString(Throwable()))
        }
    }

    @JvmStatic
    fun runInThread(logic: () -> Unit) {

        // The block runs on the default dispatcher of GlobalScope, detached from any caller
        // lifecycle, and the call returns without waiting.
        GlobalScope.launch {
            logic()
        }

    }


}
