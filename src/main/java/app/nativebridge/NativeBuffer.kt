/*
 * Wraps a native digest state that sits behind a Long handle from the configured MD5 manager, with
 * -1 meaning no handle. The constructor creates the handle from seed data, update feeds bytes,
 * save exports the state, and finish or release frees it. After either of those, every method does
 * nothing or returns null.
 */
package app.nativebridge

import com.taptap.compat.download.DownloadManager as DownloadCompat

class NativeBuffer(data: ByteArray) {
  private var handle: Long = -1

  init {
    val bridge = DownloadCompat.getInstance().getConfig().getMd5Manager()
    bridge?.initialize()
    handle = DownloadCompat.getInstance().getConfig().getMd5Manager()?.create(data) ?: -1
  }

  fun update(data: ByteArray, length: Int) {
    if (handle != -1L) {
      val bridge = DownloadCompat.getInstance().getConfig().getMd5Manager()
      bridge?.update(handle, data, length)
    }
  }

  fun release() {
    if (handle != -1L) {
      val bridge = DownloadCompat.getInstance().getConfig().getMd5Manager()
      bridge?.free(handle)
      handle = -1L
    }
  }

  fun save(): ByteArray? {
    try {
      if (handle != -1L) {
        val bridge = DownloadCompat.getInstance().getConfig().getMd5Manager()
        return bridge?.save(handle)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return null
  }

  fun finish(): String? {
    try {
      if (handle != -1L) {
        val bridge = DownloadCompat.getInstance().getConfig().getMd5Manager()
        val re = try {
          bridge?.digest(handle)
        } finally {
          // Freeing in finally releases the native state even if digest throws, and the outer
          // finally then sets the handle to -1.
          DownloadCompat.getInstance().getConfig().getMd5Manager()?.free(handle)
        }
        return re
      }
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      /// 关闭之后不能再用
      handle = -1L
    }

    return null
  }

}
