/*
 * Keeps ACL rule files in an acl folder under the config's no-backup directory: one global file,
 * one file per game id in its own folder, a rebuilt bypass file, and debug files that send all
 * traffic to one fixed target. Save methods empty a folder before writing, because readers just
 * take the first file listed there. Versions of the global and per-game files live in the
 * repository cache under acl_global and acl_<gameId>, written after the content.
 */
package com.zenlelix.rocket.brirorex.acl

import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.utils.BoosterUtils
import java.io.File

object AclManager {

    /**
     * Computed once on first access and created if missing; later config changes do not move it.
     */
    private val aclDir by lazy {
        (BriroRex.config?.noBackupFilesDir?.absolutePath + File.separator + "acl").run {
            val aclDir = File(this)
            if (!aclDir.exists()) aclDir.mkdirs()
            aclDir.absolutePath
        }
    }

    /**
     * Subfolder names under aclDir; per-game files sit one level deeper, in a folder named after
     * the game id.
     */
    private const val globalDir = "global"

    private const val gameDir = "game"

    private const val commDir = "comm"


    /**
     * Names used when writing; getGlobalAcl and getGameAcl ignore them and return whichever file
     * is listed first.
     */
    private const val globalAclFileName = "global.acl"

    private const val gameAclFileName = "game.acl"

    private const val commAclFileName = "comm.acl"


    /** 获取全球加速节点文件 */
    internal fun getGlobalAcl(): File? {
        val globalDirName = aclDir + File.separator + globalDir
        val globalDir = File(globalDirName)
        var globalAcl: File? = null
        // Null when the folder is missing, cannot be listed or is empty; listFiles order is
        // unspecified, so one file per folder is assumed.
        if (globalDir.exists()) {
            val listFiles = globalDir.listFiles()
            if (listFiles != null) {
                globalAcl = listFiles.firstOrNull()
            }
        }
        return globalAcl
    }

    /** 保存全球加速节点文件 */
    internal fun saveGlobalAcl(
        version: String,
        content: String
    ) {
        val globalDirName = aclDir + File.separator + globalDir
        val globalDir = File(globalDirName)
        // Clearing first keeps a single file in the folder for getGlobalAcl to find.
        if (globalDir.exists()) {
            globalDir.listFiles()?.forEach { it.delete() }
        }
        // Creates missing parents too and does nothing if the folder already exists.
        globalDir.mkdirs()
        val globalAclFileName = globalDirName + File.separator + globalAclFileName
        val globalAclFile = File(globalAclFileName)
        BoosterUtils.createFileByDeleteOldFile(globalAclFile)
        globalAclFile.writeText(content)
        // Reached only if writeText did not throw, so a failed write leaves the cached version
        // unchanged.
        setGlobalAclVersion(version)
    }

    /** 获取全球加速节点版本号 */
    internal fun getGameGlobalVersion(): String? {
        val aclVersionKey = "acl_global"
        return BoosterRepository.getCache(aclVersionKey)
    }

    /** 保存全球加速节点版本号 */
    private fun setGlobalAclVersion(elementAclVersion: String) {
        val aclVersionKey = "acl_global"
        BoosterRepository.addCache(aclVersionKey, elementAclVersion)
    }

    /** 根据 gameId 获取游戏加速节点文件 */
    internal fun getGameAcl(gameId: Long): File? {
        // For game 42 this resolves to aclDir/game/42.
        val gameDirName = aclDir + File.separator + gameDir + File.separator + gameId
        val gameDir = File(gameDirName)
        var gameAcl: File? = null
        if (gameDir.exists()) {
            val listFiles = gameDir.listFiles()
            if (listFiles != null) {
                gameAcl = listFiles.firstOrNull()
            }
        }
        return gameAcl
    }

    /** 保存游戏加速节点文件 */
    internal fun saveGameAcl(
        gameId: Long,
        aclVersion: String,
        aclContent: String
    ) {
        val gameDirName = aclDir + File.separator + gameDir + File.separator + gameId
        val gameDir = File(gameDirName)
        // Unlike saveGlobalAcl, mkdirs runs only when the folder is absent; an existing folder is
        // just emptied.
        if (gameDir.exists()) {
            gameDir.listFiles()?.forEach { it.delete() }
        } else {
            gameDir.mkdirs()
        }
        val gameAclFileName = gameDirName + File.separator + gameAclFileName
        val gameAclFile = File(gameAclFileName)
        BoosterUtils.createFileByDeleteOldFile(gameAclFile)
        gameAclFile.writeText(aclContent)
        setGameAclVersion(gameId, aclVersion)
    }

    /** 获取游戏加速节点版本号 */
    internal fun getGameAclVersion(gameId: Long): String? {
        // For game 42 the key is acl_42, matching setGameAclVersion.
        val aclVersionKey = "acl_$gameId"
        return BoosterRepository.getCache(aclVersionKey)
    }

    /** 保存游戏加速节点版本号 */
    fun setGameAclVersion(
        gameId: Long,
        version: String
    ) {
        val aclVersionKey = "acl_$gameId"
        BoosterRepository.addCache(aclVersionKey, version)
    }

    /** 获取游戏加速的 acl 文件路径 */
    internal fun getGameAclFilePath(gameId: Long): String {
        // Only builds the path saveGameAcl writes to; nothing is checked on disk, so the file may
        // not exist yet.
        val gameDirName = aclDir + File.separator + gameDir + File.separator + gameId
        return gameDirName + File.separator + gameAclFileName
    }

    /** 创建存在Bypass的acl文件内容 */
    internal fun getCommonAcl(bypassDomainList: List<String>, bypassIpList: List<String>): String {
        // Rebuilds comm.acl from scratch on every call and returns its path rather than its text.
        val commAclDirPath = aclDir + File.separator + commDir
        val commAclDir = File(commAclDirPath)
        if (commAclDir.exists()) {
            commAclDir.listFiles()?.forEach { it.delete() }
        }
        commAclDir.mkdirs()
        val commAclFilePath = commAclDirPath + File.separator + commAclFileName
        val commAclFile = File(commAclFilePath)
        BoosterUtils.createFileByDeleteOldFile(commAclFile)
        bypassDomainList.forEach {
            commAclFile.appendText("DOMAIN,$it,DIRECT\n")
        }
        bypassIpList.forEach {
            commAclFile.appendText("IP-CIDR,$it/32,DIRECT\n")
        }
        return commAclFilePath
    }

    /** 创建黑域的acl文件内容 */
    internal fun getBlackHouseOnlyAcl(): File {
        val debugDir = aclDir + File.separator + "debug"
        val debugAcl = debugDir + File.separator + "blackhouse.acl"
        val aclFile = File(debugAcl)
        val debugDirFile = File(debugDir)
        if (!debugDirFile.exists()) debugDirFile.mkdirs()
        // Written only when absent, so an existing file is returned as is, whatever it holds.
        if (!aclFile.exists()) {
            aclFile.writeText("FINAL,,BLACKHOUSE")
        }
        return aclFile
    }

    /** 创建所有网络走DIRECT的acl文件内容 */
    internal fun getDirectOnlyAcl(): File {
        // Same create-once pattern as getBlackHouseOnlyAcl, with DIRECT as the final rule.
        val debugDir = aclDir + File.separator + "debug"
        val debugAcl = debugDir + File.separator + "direct.acl"
        val aclFile = File(debugAcl)
        val debugDirFile = File(debugDir)
        if (!debugDirFile.exists()) debugDirFile.mkdirs()
        if (!aclFile.exists()) {
            aclFile.writeText("FINAL,,DIRECT")
        }
        return aclFile
    }

    /** 创建所有网络走DOWNLOAD的acl文件内容 */
    internal fun getDownloadOnlyAcl(): File {
        // Same create-once pattern, with DOWNLOAD as the final rule.
        val debugDir = aclDir + File.separator + "debug"
        val debugAcl = debugDir + File.separator + "download.acl"
        val aclFile = File(debugAcl)
        val debugDirFile = File(debugDir)
        if (!debugDirFile.exists()) debugDirFile.mkdirs()
        if (!aclFile.exists()) {
            aclFile.writeText("FINAL,,DOWNLOAD")
        }
        return aclFile
    }

    /** 创建所有网络走HIGHSPEED的acl文件内容 */
    internal fun getHighSpeedOnlyAcl(): File {
        // Same create-once pattern, with HIGHSPEED as the final rule.
        val debugDir = aclDir + File.separator + "debug"
        val debugAcl = debugDir + File.separator + "highspeed.acl"
        val aclFile = File(debugAcl)
        val debugDirFile = File(debugDir)
        if (!debugDirFile.exists()) debugDirFile.mkdirs()
        if (!aclFile.exists()) {
            aclFile.writeText("FINAL,,HIGHSPEED")
        }
        return aclFile
    }

    /** 创建游戏加速的目录 */
    internal fun createGameAclDir(gameId: Long) {
        val gameDirName = aclDir + File.separator + gameDir + File.separator + gameId
        val gameDir = File(gameDirName)
        // Leaves the game folder empty, so getGameAcl returns null until saveGameAcl writes again;
        // the cached version is not cleared.
        if (gameDir.exists()) {
            gameDir.listFiles()?.forEach { it.delete() }
        } else {
            gameDir.mkdirs()
        }
    }

}
