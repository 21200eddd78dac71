/*
 * Returns true when the lowercased text of /proc/cpuinfo contains the substring aes anywhere.
 */
package com.zenlelix.rocket.brirorex.repository.datasource

import java.io.FileReader
import java.util.Locale

internal object BoosterRemoteDataSourceIsSupportAes : () -> Boolean {
    override fun invoke(): Boolean {
        return try {
            FileReader("/proc/cpuinfo")
                .use { it.readText() }
                .lowercase(Locale.getDefault())
                .contains("aes")
        } catch (e: Exception) {
            // Any exception while opening or reading the file yields false.
            false
        }
    }
}
