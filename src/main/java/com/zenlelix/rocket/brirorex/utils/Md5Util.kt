/*
 * Computes a file's MD5 digest as lowercase hex, reading 1024 bytes at a time; it returns null for
 * a path that is not a regular file or when reading or hashing throws.
 */
package com.zenlelix.rocket.brirorex.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Util {
    private fun bytesToHexString(bs: ByteArray): String? {
        val stringBuilder = StringBuilder("")
        if (bs == null || bs.isEmpty())
            return null
        for (i in bs.indices) {
            // Masking with 0xff keeps negative bytes in 0..255, and single-digit results are
            // zero-padded, so 0x0f becomes "0f" and -1 becomes "ff"; a 16-byte digest yields 32
            // characters.
            val hex = Integer.toHexString((bs[i].toInt()) and 0xff)
            if (hex.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hex)
        }
        return stringBuilder.toString()
    }

    fun getFileMD5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        val buffer: ByteArray
        var len = 1024
        val md5 : MessageDigest
        try {
            buffer = ByteArray(len)
            md5 = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fis ->
            while (true) {
                len = fis.read(buffer, 0, 1024)
                if (len == -1) {
                    break;
                } else {
                    md5.update(buffer, 0, len);
                }
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return bytesToHexString(md5.digest())
    }
}
