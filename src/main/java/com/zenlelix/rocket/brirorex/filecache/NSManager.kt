/*
 * Keeps one NS proxy file per game id under an ns/proxy folder in the configured no-backup
 * directory. Its version is cached in BoosterRepository as ns_proxy_<gameId>. Saving clears the
 * game folder, writes a file named proxy and then records the version. That way getNSGameProxy,
 * which takes the first listed file, finds it.
 */
package com.zenlelix.rocket.brirorex.filecache

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import java.io.File

internal object NSManager {
    private val nsDir by lazy {
        File("${BriroRex.config?.noBackupFilesDir?.absolutePath}${File.separator}ns").apply {
            if (!exists()) mkdirs()
        }.absolutePath
    }
    private const val proxyDir = "proxy"
    private const val gameProxyFileName = "proxy"

    /**
     * Returns null when the game folder is absent or listing fails; otherwise it returns the first
     * listed file, not proxy by name.
     */
    internal fun getNSGameProxy(gameId: Long): File? {
        val dir = File("$nsDir${File.separator}$proxyDir${File.separator}$gameId")
        return if (dir.exists()) dir.listFiles()?.firstOrNull() else null
    }

    /**
     * Builds the path only; createNSGameProxyDir prepares the empty folder it points into.
     */
    internal fun getNSGameProxyFilePath(gameId: Long): String {
        return "$nsDir${File.separator}$proxyDir${File.separator}$gameId${File.separator}$gameProxyFileName"
    }

    fun setNSGameProxyVersion(gameId: Long, version: String) = BoosterRepository.addCache("ns_proxy_$gameId", version)

    internal fun getNSGameProxyVersion(gameId: Long): String? = BoosterRepository.getCache("ns_proxy_$gameId")

    internal fun saveNSGameProxy(gameId: Long, version: String, content: String) {
        File("$nsDir${File.separator}$proxyDir${File.separator}$gameId").apply { if (!exists()) mkdirs() else this.listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }.let { "$nsDir${File.separator}$proxyDir${File.separator}$gameId${File.separator}$gameProxyFileName" }
            .let {
                File(it).apply {
                    BoosterUtils.createFileByDeleteOldFile(this)
                }.writeText(content)
            }
        setNSGameProxyVersion(gameId, version)
    }

    internal fun createNSGameProxyDir(gameId: Long) {
        File("$nsDir${File.separator}$proxyDir${File.separator}$gameId").apply { if (!exists()) mkdirs() else this.listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }
    }
}
