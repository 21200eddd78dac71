// Stand-in for Walle's com.meituan.android.walle.ChannelReader (not served). It reads the channel
// the way Walle stores it: a JSON object ({"channel": ..., other extras}) under id 0x71777777 in the
// APK Signing Block that sits before the zip's central directory. An APK without one gives null.
package com.meituan.android.walle

import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ChannelReader {
    private const val CHANNEL_BLOCK_ID = 0x71777777
    private const val APK_SIG_BLOCK_MAGIC = "APK Sig Block 42"

    @JvmStatic
    fun get(apkFile: File): ChannelInfo? {
        val json = readBlock(apkFile) ?: return null
        val obj = JSONObject(json)
        val extras = HashMap<String, String>()
        obj.keys().forEach { key -> if (key != "channel") extras[key] = obj.optString(key) }
        return ChannelInfo(obj.optString("channel"), extras)
    }

    private fun readBlock(apkFile: File): String? = RandomAccessFile(apkFile, "r").use { raf ->
        // End of central directory: the last "PK\5\6" record, followed by up to 64 KiB of comment.
        val tailSize = minOf(raf.length(), 22L + 0xFFFF).toInt()
        val tail = ByteArray(tailSize)
        raf.seek(raf.length() - tailSize)
        raf.readFully(tail)
        val buf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
        val eocd = (tailSize - 22 downTo 0).firstOrNull { buf.getInt(it) == 0x06054b50 } ?: return null
        val centralDirOffset = buf.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
        if (centralDirOffset < 24) return null
        // The signing block ends with its size (8 bytes) and magic (16 bytes) just before the central directory.
        val footer = ByteArray(24)
        raf.seek(centralDirOffset - 24)
        raf.readFully(footer)
        val fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN)
        if (String(footer, 8, 16, Charsets.US_ASCII) != APK_SIG_BLOCK_MAGIC) return null
        val blockSize = fb.getLong(0)
        val start = centralDirOffset - blockSize - 8
        if (blockSize < 24 || start < 0) return null
        val pairs = ByteArray((blockSize - 24).toInt())
        raf.seek(start + 8)
        raf.readFully(pairs)
        val pb = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
        while (pb.remaining() >= 12) {
            val length = pb.getLong()
            val id = pb.getInt()
            val valueSize = (length - 4).toInt()
            if (valueSize < 0 || valueSize > pb.remaining()) return null
            if (id == CHANNEL_BLOCK_ID) {
                val value = ByteArray(valueSize)
                pb.get(value)
                return String(value, Charsets.UTF_8)
            }
            pb.position(pb.position() + valueSize)
        }
        null
    }
}
