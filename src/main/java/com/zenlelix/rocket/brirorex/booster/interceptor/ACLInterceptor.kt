/*
 * Works out which ACL rule files a boost request will use and records their absolute paths in
 * request.aclFiles before passing the request on with chainProceed. The Direct, HighSpeed,
 * BlackHouse and Download modes each take one fixed file from AclManager. Other modes load a
 * default ACL and then the game's own ACL. Each is reused from cache when its stored version and
 * MD5 match the config bean; otherwise it is downloaded through BoosterRepository and MD5-checked.
 * loadDefaultAcl tells intercept through a Boolean callback whether game-ACL loading should
 * follow. loadGameAcl calls chainProceed itself, adding a LoadAclFailed error when the URL is
 * missing or the downloaded file is unusable.
 */
package com.zenlelix.rocket.brirorex.booster.interceptor

import com.zenlelix.rocket.brirorex.booster.chain.BoosterChain
import com.zenlelix.rocket.brirorex.booster.request.BriroRexRequest
import com.zenlelix.rocket.brirorex.booster.request.BoosterRequest
import com.zenlelix.rocket.brirorex.booster.request.GCBoosterRequest
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigBean
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.exception.BoosterCoreError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.filecache.AclManager
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.service.BoosterStep
import com.zenlelix.rocket.brirorex.utils.Md5Util
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Interceptor for the AclLoad step; it keeps no state of its own and works only on the request
 * held by the chain.
 */
internal class ACLInterceptor : BoosterInterceptor {

    override val boosterStep: BoosterStep
        get() = BoosterStep.AclLoad

    override suspend fun intercept(chain: BoosterChain) {
        chain.request.log("ACLInterceptor intercept start.")
        // A request already in error is passed on untouched, so its aclFiles list is neither
        // cleared nor filled.
        if (chain.request.isError()) {
            chainProceed(chain)
            return
        }
        val request = chain.request
        // Cleared first so paths from an earlier pass are not kept; in the default branch the
        // default ACL path is added before the game ACL path, giving that order in the list.
        request.aclFiles.clear()
        request.log("AclMode:${request.aclMode.name}")
        when (request.aclMode) {
            AclMode.Direct -> {
                // Each of these four modes uses a single file from AclManager and loads no default
                // or game ACL.
                request.aclFiles.add(AclManager.getDirectOnlyAcl().absolutePath)
                chainProceed(chain)
            }
            AclMode.HighSpeed -> {
                request.aclFiles.add(AclManager.getHighSpeedOnlyAcl().absolutePath)
                chainProceed(chain)
            }
            AclMode.BlackHouse -> {
                request.aclFiles.add(AclManager.getBlackHouseOnlyAcl().absolutePath)
                chainProceed(chain)
            }
            AclMode.Download -> {
                request.aclFiles.add(AclManager.getDownloadOnlyAcl().absolutePath)
                chainProceed(chain)
            }
            else -> {
                // Default ACL first, then the game's own ACL
                if (request is BriroRexRequest || request is GCBoosterRequest) {
                    // The callback is a plain (Boolean) -> Unit, so runBlocking is what lets it
                    // call the suspend functions loadGameAcl and chainProceed. True means the
                    // default step finished or was skipped for lack of a URL. False means there
                    // was no config or the default download failed, and the game ACL is then
                    // skipped too.
                    loadDefaultAcl(request) { result ->
                        runBlocking {
                            if (result) {
                                loadGameAcl(chain, request)
                            } else {
                                chainProceed(chain)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * request.id keys both the cached game ACL file and its stored version. A missing config bean
     * proceeds with no error and no game ACL.
     */
    internal suspend fun loadGameAcl(chain: BoosterChain, request: BoosterRequest) {
        val gameId = request.id
        val configBean = request.aclConfig
        if (configBean == null) {
            chainProceed(chain)
            return
        }
        // Cleared when a cached file with matching version and MD5 is used
        var download = true
        // The cache is reused only when the stored version equals acl_file.version and the cached
        // file's MD5 equals acl_file.file_md5. A file whose version matches but whose MD5 differs
        // is deleted, and a missing cached file leaves download true.
        AclManager.getGameAclVersion(gameId).let { tmpVersion ->
            if (tmpVersion == configBean.acl_file?.version) {
                AclManager.getGameAcl(gameId)?.let { config ->
                    if (Md5Util.getFileMD5(config) == configBean.acl_file?.file_md5) {
                        download = false
                        request.aclFiles.add(config.absolutePath)
                        chainProceed(chain)
                    } else {
                        config.delete()
                    }
                }
            }
        }
        if (download) {
            val downloadUrl = configBean.acl_file?.download_url
            if (downloadUrl == null) {
                chainProceed(
                    chain, BoosterCoreError(
                        BoosterErrorType.LoadAclFailed,
                        "Acl 下载url为空"
                    )
                )
                return
            }
            val path = AclManager.getGameAclFilePath(gameId)
            AclManager.createGameAclDir(gameId)
            BoosterRepository.downloadFile(path, downloadUrl)
                .transform {
                    // A failed download (null) stays null, which the collector reports as
                    // LoadAclFailed.
                    if (it == null) {
                        emit(null)
                    } else {
                        val file: File = it
                        val expectedMd5 = configBean.acl_file?.file_md5
                        // When file_md5 is absent, the downloaded file is accepted without a
                        // check. When it is present and differs, the file is deleted and null is
                        // emitted, so the collector reports LoadAclFailed.
                        if (expectedMd5 != null && Md5Util.getFileMD5(file) != expectedMd5) {
                            file.delete()
                            emit(null)
                        } else {
                            emit(file)
                        }
                    }
                }
                .collect {
                    if (it == null) {
                        chainProceed(
                            chain, BoosterCoreError(
                                BoosterErrorType.LoadAclFailed,
                                "Acl 下载后文件路径为空"
                            )
                        )
                    } else {
                        // The version is saved only after a file passes, so a later run can take
                        // the cache path; a null version is stored as an empty string.
                        AclManager.setGameAclVersion(gameId, configBean.acl_file?.version ?: "")
                        request.aclFiles.add(it.absolutePath)
                        chainProceed(chain)
                    }
                }
        }
    }

    /**
     * Follows the same cache-then-download path as loadGameAcl but for the shared default ACL. It
     * reports through callBack instead of calling chainProceed, so intercept decides what follows.
     */
    private suspend fun loadDefaultAcl(request: BoosterRequest, callBack: (Boolean) -> Unit) {
        val configBean = request.aclConfig
        if (configBean == null) {
            callBack(false)
            return
        }
        // Cleared when a cached file with matching version and MD5 is used
        var download = true
        AclManager.getDefaultAclVersion().let { tmpVersion ->
            if (tmpVersion == configBean.default_acl_file?.version) {
                AclManager.getDefaultAcl()?.let { config ->
                    if (Md5Util.getFileMD5(config) == configBean.default_acl_file?.file_md5) {
                        download = false
                        request.aclFiles.add(config.absolutePath)
                        callBack(true)
                    } else {
                        config.delete()
                    }
                }
            }
        }
        if (download) {
            val downloadUrl = configBean.default_acl_file?.download_url
            if (downloadUrl == null) {
                // A missing default URL is not treated as an error: callBack(true) still lets the
                // game ACL load, with no default path added.
                callBack(true)
                return
            }
            val path = AclManager.getDefaultAclFilePath()
            // Unlike the game ACL, no directory is created before this download.
            BoosterRepository.downloadFile(path, downloadUrl)
                .transform {
                    if (it == null) {
                        emit(null)
                    } else {
                        val file: File = it
                        val expectedMd5 = configBean.default_acl_file?.file_md5
                        if (expectedMd5 != null && Md5Util.getFileMD5(file) != expectedMd5) {
                            file.delete()
                            emit(null)
                        } else {
                            emit(file)
                        }
                    }
                }
                .collect {
                    if (it == null) {
                        request.log("default acl 下载后文件路径为空")
                        // A failed default download is only logged; callBack(false) makes
                        // intercept proceed without an error and without the game ACL.
                        callBack(false)
                    } else {
                        AclManager.setDefaultAclVersion(configBean.default_acl_file?.version ?: "")
                        request.aclFiles.add(it.absolutePath)
                        callBack(true)
                    }
                }
        }
    }

    /** The boost config of a phone, TapBox or game-console request. */
    private val BoosterRequest.aclConfig: BoosterConfigBean?
        get() = (this as? BriroRexRequest)?.configBean ?: (this as? GCBoosterRequest)?.configBean
}
