/*
 * Contract a patch manager implements. PatchBridge calls initialize once, then initPatch to get a
 * handle that the remaining methods take, ending with release.
 */
package xmx.tapdownload.patch

interface PatchNative {
    fun initialize()

    fun initPatch(
        originPath: String,
        dstPath: String,
        statePath: String
    ): Long

    fun savePatch(
        handle: Long,
        statePath: String
    )

    fun updatePatch(
        handle: Long,
        data: ByteArray,
        size: Int
    )

    fun getDstFileHash(
        handle: Long
    ): String

    fun endPatch(
        handle: Long
    )

    fun release(
        handle: Long
    )
}
