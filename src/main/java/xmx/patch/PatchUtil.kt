/*
 * JNI entry points of the tap-patch native library for patching a file. A patch is applied either
 * in one call or through a handle-based session whose state can be saved to a path.
 */
package xmx.patch

import androidx.annotation.Keep

@Keep
object PatchUtil {


    fun loadLib() {
        // A load failure is swallowed, so a missing library only shows up later, when an external
        // method is called.
        try {
            System.loadLibrary("tap-patch")
        } catch (e: Throwable) {
        }
    }


    external fun initPatch(
        originPath: String,
        dstPath: String,
        statePath: String
    ): Long


    external fun patchFile(
        oldPath: String,
        patchPath: String,
        newPath: String
    ): Boolean

    external fun updatePatch(
        handle: Long,
        data: ByteArray,
        size: Int
    )

    external fun savePatch(
        handle: Long,
        statePath: String
    )

    external fun endPatch(
        handle: Long
    )

    external fun getDstFileHash(
        handle: Long
    ): String

    external fun release(
        handle: Long
    )


}
