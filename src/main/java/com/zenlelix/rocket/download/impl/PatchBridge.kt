/*
 * Adapts PatchUtil's native patching to PatchNative by forwarding every call unchanged. initPatch
 * returns a handle for source, output and patch paths, and the other methods take that handle.
 * updatePatch feeds patch bytes, endPatch finishes, getDstFileHash reads the output hash, and
 * release frees it.
 */
package com.zenlelix.rocket.download.impl

import xmx.patch.PatchUtil
import xmx.tapdownload.patch.PatchNative

internal class PatchBridge : PatchNative {
    override fun initialize() {
        PatchUtil.loadLib()
    }

    override fun release(handle: Long) {
        PatchUtil.release(handle)
    }

    override fun savePatch(handle: Long, patchPath: String) {
        PatchUtil.savePatch(handle, patchPath)
    }

    override fun initPatch(sourceApkPath: String, outputApkPath: String, patchPath: String): Long {
        return PatchUtil.initPatch(sourceApkPath, outputApkPath, patchPath)
    }

    override fun endPatch(handle: Long) {
        PatchUtil.endPatch(handle)
    }

    override fun getDstFileHash(handle: Long): String {
        return PatchUtil.getDstFileHash(handle)
    }

    override fun updatePatch(handle: Long, data: ByteArray, len: Int) {
        PatchUtil.updatePatch(handle, data, len)
    }
}
