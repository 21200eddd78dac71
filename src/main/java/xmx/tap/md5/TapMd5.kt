/*
 * JNI bindings for a handle-based incremental hash from the tap-patch library. loadLib must
 * succeed before any external call works.
 */
package xmx.tap.md5

import androidx.annotation.Keep

@Keep
object TapMd5 {


    fun loadLib() {
        // runCatching also absorbs Errors that the inner catch misses, such as
        // UnsatisfiedLinkError, so loading never throws.
        runCatching {
            try {
                System.loadLibrary("tap-patch") // always load tap-patch lib
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    external fun init(data: ByteArray): Long

    external fun update(handle: Long, data: ByteArray, size: Int)

    external fun digest(handle: Long): String?

    external fun release(handle: Long)

    external fun save(handle: Long): ByteArray?


}
