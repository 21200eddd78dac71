/*
 * Stores ACL rule files under an acl folder in the configured no-backup directory. There is one
 * slot for a default ACL, one per game id, a generated common ACL and fixed debug ACLs. Saving a
 * default or game ACL empties its folder and writes one fixed-name file. It then records the
 * version through BoosterRepository as acl_default or acl_<gameId>, so getters that take the first
 * listed file find it. The common ACL is rebuilt on each call.
 */
package com.zenlelix.rocket.brirorex.filecache

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import java.io.File

internal object AclManager {
    /**
     * Resolved once on first use and kept for the process, creating the folder if absent, so
     * BriroRex.config has to be set before the first ACL call.
     */
    private val aclDir by lazy {
        File("${BriroRex.config?.noBackupFilesDir?.absolutePath}${File.separator}acl").apply {
            if (!exists()) mkdirs()
        }.absolutePath
    }
    private const val defaultDir = "default"
    private const val defaultAclFileName = "default.acl"
    private const val commDir = "comm"
    private const val gameDir = "game"
    private const val gameAclFileName = "game.acl"
    private const val commAclFileName = "comm.acl"

    /**
     * Returns whatever file lists first in the default folder rather than default.acl by name. It
     * returns null when the folder is missing or listing fails; saves keep only one file there.
     */
    internal fun getDefaultAcl(): File? {
        val dir = File("$aclDir${File.separator}$defaultDir")
        return if (dir.exists()) dir.listFiles()?.firstOrNull() else null
    }

    /**
     * Creates or empties the default folder and returns the path of default.acl without writing
     * it, leaving the content to the caller.
     */
    internal fun getDefaultAclFilePath(): String {
        return File("$aclDir${File.separator}$defaultDir").apply { if (!exists()) mkdirs() else this.listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }.let { "$aclDir${File.separator}$defaultDir${File.separator}$defaultAclFileName" }
    }

    /**
     * The version is stored only after writeText returns, so a write that throws does not update
     * the cached version.
     */
    internal fun saveDefaultAcl(version: String, content: String) {
        File("$aclDir${File.separator}$defaultDir").apply { if (!exists()) mkdirs() else this.listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }.let { "$aclDir${File.separator}$defaultDir${File.separator}$defaultAclFileName" }
            .let { File(it).apply { BoosterUtils.createFileByDeleteOldFile(this) }.writeText(content) }
        setDefaultAclVersion(version)
    }

    internal fun setDefaultAclVersion(version: String) = BoosterRepository.addCache("acl_default", version)

    internal fun getDefaultAclVersion(): String? = BoosterRepository.getCache("acl_default")

    internal fun getGameAcl(gameId: Long): File? {
        val dir = File("$aclDir${File.separator}$gameDir${File.separator}$gameId")
        return if (dir.exists()) dir.listFiles()?.firstOrNull() else null
    }

    /**
     * Builds the path only; unlike the default variant it neither creates nor clears the game
     * folder, which createGameAclDir does.
     */
    internal fun getGameAclFilePath(gameId: Long): String {
        return "$aclDir${File.separator}$gameDir${File.separator}$gameId${File.separator}$gameAclFileName"
    }

    fun setGameAclVersion(gameId: Long, version: String) = BoosterRepository.addCache("acl_$gameId", version)

    internal fun getGameAclVersion(gameId: Long): String? = BoosterRepository.getCache("acl_$gameId")

    internal fun saveGameAcl(gameId: Long, aclVersion: String, aclContent: String) {
        File("$aclDir${File.separator}$gameDir${File.separator}$gameId").apply { if (!exists()) mkdirs() else this.listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }.let { "$aclDir${File.separator}$gameDir${File.separator}$gameId${File.separator}$gameAclFileName" }
            .let {
                File(it).apply {
                    BoosterUtils.createFileByDeleteOldFile(this)
                }.writeText(aclContent)
            }
        setGameAclVersion(gameId, aclVersion)
    }

    internal fun createGameAclDir(gameId: Long) {
        File("$aclDir${File.separator}$gameDir${File.separator}$gameId").apply { if (!exists()) mkdirs() else this.listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }
    }

    internal fun getCommonAcl(bypassDomainList: List<String>, bypassIpList: List<String>): String {
        val dir = File("$aclDir${File.separator}$commDir").apply { if (exists()) listFiles()?.let { list ->
            for (item: File in list) item.delete()
        } }.apply { mkdirs() }
        return "${dir.path}${File.separator}$commAclFileName"
            .let {
                File(it).apply {
                    BoosterUtils.createFileByDeleteOldFile(this)
                    bypassDomainList.forEach { domain ->
                        this.appendText("DOMAIN,$domain,DIRECT\n")
                    }
                    bypassIpList.forEach { ip ->
                        this.appendText("IP-CIDR,$ip/32,DIRECT\n")
                    }
                }.path
            }
    }

    /**
     * Each debug ACL holds one FINAL rule sending all traffic to a single target. It is written
     * only when absent, so an existing file is returned unchanged.
     */
    internal fun getHighSpeedOnlyAcl(): File {
        return File("$aclDir${File.separator}debug").apply {
            if (!exists()) mkdirs()
        }.let { File("$aclDir${File.separator}debug${File.separator}highspeed.acl").apply {
            if (!exists()) writeText("FINAL,,HIGHSPEED")
        } }
    }

    internal fun getDownloadOnlyAcl(): File {
        return File("$aclDir${File.separator}debug").apply {
            if (!exists()) mkdirs()
        }.let { File("$aclDir${File.separator}debug${File.separator}download.acl").apply {
            if (!exists()) writeText("FINAL,,DOWNLOAD")
        } }
    }

    internal fun getDirectOnlyAcl(): File {
        return File("$aclDir${File.separator}debug").apply {
            if (!exists()) mkdirs()
        }.let { File("$aclDir${File.separator}debug${File.separator}direct.acl").apply {
            if (!exists()) writeText("FINAL,,DIRECT")
        } }
    }

    internal fun getBlackHouseOnlyAcl(): File {
        return File("$aclDir${File.separator}debug").apply {
            if (!exists()) mkdirs()
        }.let { File("$aclDir${File.separator}debug${File.separator}blackhouse.acl").apply {
            if (!exists()) writeText("FINAL,,BLACKHOUSE")
        } }
    }
}
