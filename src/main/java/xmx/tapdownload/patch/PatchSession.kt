/*
 * Drives one streamed patch job through PatchBridge, using -1 as the no-handle marker.
 * Construction requires an existing origin file and opens a session writing to filePath, resuming
 * from the state file when one exists. Callers feed data with update and may persist progress with
 * saveState. apply then finishes the job, captures the result hash and releases the handle; close
 * releases early.
 */
package xmx.tapdownload.patch

import java.io.File

class PatchSession @Throws(PatchException::class) constructor(
    offset: Long,
    origin: File?,
    filePath: File,
    statePath: File
) {

    private var handle: Long = -1
    private var fileHash: String? = null
    private val stateFile = statePath

    init {
        if (origin == null || !origin.exists()){
            throw PatchException( "origin file for patch not exist!")
        }


        // An offset of 0 means a fresh start, so stale state is deleted and initPatch gets an
        // empty state path.
        if (offset == 0L && stateFile.exists()) {
            /// from zero and state exists, delete it first
            stateFile.delete()
        }

        handle = PatchBridge.initPatch(  origin.absolutePath, filePath.absolutePath, if (stateFile.exists()) stateFile.absolutePath else "")
    }

    @Throws(PatchException::class)
    fun saveState() {
        if (handle != -1L) {
            PatchBridge.savePatch(handle, stateFile.absolutePath)
        }
    }

    @Throws(PatchException::class)
    fun update(data: ByteArray, size: Int) {
        if (handle != -1L) {
            PatchBridge.updatePatch(handle, data, size)
        }
    }

    @Throws(PatchException::class)
    fun apply() {
        if (handle != -1L) {
            /// finish the patch
            PatchBridge.endPatch(handle)
            /// then read the hash of the patched file
            fileHash = PatchBridge.getDstFileHash(handle)
            /// release after end
            close()
        }
    }

    fun getFileHash() = fileHash

    @Throws(PatchException::class)
    fun close() {
        if (handle != -1L) {
            PatchBridge.release(handle)
            handle = -1
        }
    }

}
