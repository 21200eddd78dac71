/*
 * Reads device facts. It gets total RAM from the first line of /proc/meminfo and detects HarmonyOS
 * by reflecting on a system class.
 */
package com.zenlelix.rocket.commonlibrary.booster

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object DeviceInfo {

    /**
     * Returns bytes. For example, "MemTotal: 3882604 kB" splits on whitespace, takes 3882604 and
     * multiplies by 1024 to give 3975786496. An IOException leaves the result at 0.
     */
    fun readTotalMemory(): Long {
        var result: Long = 0
        var localBufferedReader: BufferedReader? = null
        try {
            localBufferedReader = BufferedReader(FileReader("/proc/meminfo"), 8192)
            val MemI = localBufferedReader.readLine()
            val arrayMem = MemI.split("\\s+".toRegex())
            arrayMem.getOrNull(1)?.let { result = it.toLong() } //获得系统总内存，单位是KB
            result *= 1024
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                localBufferedReader?.close()
            } catch (e: Exception) {
            }
        }
        return result
    }

    fun isHarmonyOs(): Boolean {
        return try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            // getOsBrand is invoked reflectively with the class as receiver. A missing class or
            // method, or any other exception, yields false, and the brand comparison is
            // case-sensitive.
            val osBrand = clz.getMethod("getOsBrand").invoke(clz)
            "harmony".equals(osBrand)
        } catch (e: Exception) {
            false
        }
    }
}
