/*
 * Adapts the download SDK's PatchNative interface to PatchUtil, forwarding every call and its
 * arguments unchanged. createPatch maps to PatchUtil.initPatch with the diff, new and cache paths.
 * Each other call takes a patch pointer, which savePatch pairs with a cache path and updatePatch
 * with a byte buffer and length.
 */
package com.zenlelix.rocket.patch

import xmx.patch.PatchUtil
import xmx.tapdownload.patch.PatchNative

class PatchBridge : PatchNative {
    override fun loadLib() = PatchUtil.loadLib()

    override fun createPatch(diffPath: String?, newPath: String?, cachePath: String?) = PatchUtil.initPatch(diffPath, newPath, cachePath)

    override fun endPatch(patchPtr: Long) = PatchUtil.endPatch(patchPtr)

    override fun savePatch(patchPtr: Long, cachePath: String?) = PatchUtil.savePatch(patchPtr, cachePath)

    override fun updatePatch(patchPtr: Long, array: ByteArray?, length: Int) = PatchUtil.updatePatch(patchPtr, array, length)

    override fun release(patchPtr: Long) = PatchUtil.release(patchPtr)

    override fun getDstFileHash(patchPtr: Long) = PatchUtil.getDstFileHash(patchPtr)

}
