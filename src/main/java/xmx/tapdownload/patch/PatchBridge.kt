package xmx.tapdownload.patch

import com.taptap.compat.download.DownloadManager as DownloadCompat

/**
 * Forwards each patch operation to the patch manager from the download configuration, looking the
 * manager up again on every call. The initialize method of the manager runs once, when this object
 * is first accessed. When no manager is configured, calls do nothing, initPatch returns 0 and
 * getDstFileHash returns null.
 */
object PatchBridge {

    init {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        bridge?.initialize()
    }

    fun initPatch(
        originPath: String,
        dstPath: String,
        statePath: String
    ): Long {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        return bridge?.initPatch(originPath, dstPath, statePath) ?: 0
    }

    fun savePatch(
        handle: Long,
        statePath: String
    ) {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        bridge?.savePatch(handle, statePath)
    }

    fun updatePatch(
        handle: Long,
        data: ByteArray,
        size: Int
    ) {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        bridge?.updatePatch(handle, data, size)
    }

    fun getDstFileHash(
        handle: Long
    ): String? {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        // The nullable return lets a missing manager show up as null, even though the PatchNative
        // contract returns non-null.
        return bridge?.getDstFileHash(handle)
    }

    fun endPatch(
        handle: Long
    ) {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        bridge?.endPatch(handle)
    }

    fun release(
        handle: Long
    ) {
        val bridge = DownloadCompat.getInstance().getConfig().getPatchManager()
        bridge?.release(handle)
    }
}
