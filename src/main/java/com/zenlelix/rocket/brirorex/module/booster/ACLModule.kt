/*
 * Finds the access-control list file a booster session should use and reports its path through
 * callbacks set beforehand. In game mode it compares the cached list's version and MD5 with the
 * start config, then either reuses the cache or downloads and verifies a fresh copy through the
 * repository flow. The other modes return fixed lists from the manager without network access. The
 * setters must run before loadAcl, because the success handler is lateinit and only the error and
 * log handlers are optional.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.acl.AclManager
import com.zenlelix.rocket.brirorex.config.AclMode
import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.BoosterStartBean
import com.zenlelix.rocket.brirorex.utils.Md5Util
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive

internal class ACLModule: Module() {

    /**
     * Must be set through onSuccess before loadAcl runs; reading it uninitialised throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSuccess: (aclPath: String) -> Unit
    /**
     * Optional; when null, failures are dropped silently and loadAcl finishes without ever
     * supplying a path.
     */
    private var onError: ((BoosterError) -> Unit)? = null
    private var onLog: ((String) -> Unit)? = null

    suspend fun loadAcl(gameId: Long, bean: BoosterStartBean, type: AclMode) {
        // Stays true unless a cached file passes both the version and the MD5 check, so any
        // mismatch or missing cache falls through to a download.
        var download = true
        when (type) {
            AclMode.Game -> {
                // Reuse the cached game ACL when its version and MD5 match the config
                val gameAclVersion = AclManager.getGameAclVersion(gameId)
                if (gameAclVersion == bean.aclFile?.version) {
                    AclManager.getGameAcl(gameId)?.let {
                        if (Md5Util.getFileMD5(it) != bean.aclFile?.fileMD5) {
                            // A file with the matching version but a wrong hash is removed, and
                            // download stays true so a fresh copy replaces it below.
                            it.delete()
                        } else {
                            download = false
                            onLog?.invoke("Use cache acl version=${bean.aclFile?.version}")
                            onSuccess.invoke(it.absolutePath)
                        }
                    }
                }
                if (download) {
                    val url = bean.aclFile?.downloadURL
                    if (url == null) {
                        onError?.invoke(BoosterError(BoosterErrorType.LoadAclFailed, "Acl 下载url为空"))
                        return
                    }
                    val filePath = AclManager.getGameAclFilePath(gameId)
                    AclManager.createGameAclDir(gameId)
                    BoosterRepository.downloadFile(filePath, url)
                        .catch {
                            // Errors are reported only while the coroutine is still active, so a
                            // cancelled load produces no error callback.
                            if (coroutineContext.isActive) {
                                onError?.invoke(
                                    BoosterError(
                                        BoosterErrorType.LoadAclFailed,
                                        "Acl 下载失败；url=$url;filePath=$filePath"
                                    )
                                )
                            }
                        }.collect {
                            if (coroutineContext.isActive) {
                                // A null emission counts as a failure; the MD5 check runs only
                                // when the config supplies a hash, otherwise any non-null file is
                                // accepted.
                                if (it == null) {
                                    onError?.invoke(
                                        BoosterError(
                                            BoosterErrorType.LoadAclFailed,
                                            "Acl 下载后文件路径为空"
                                        )
                                    )
                                } else if (bean.aclFile?.fileMD5 != null &&
                                    Md5Util.getFileMD5(it) != bean.aclFile?.fileMD5
                                ) {
                                    // The unverified download is deleted so it is not found later
                                    // as a cached file.
                                    it.delete()
                                    onError?.invoke(
                                        BoosterError(
                                            BoosterErrorType.LoadAclFailed,
                                            "Acl 文件MD5校验失败；url=$url;filePath=$filePath"
                                        )
                                    )
                                } else {
                                    onLog?.invoke("Acl download success version=${bean.aclFile?.version}")
                                    // The version is recorded only after verification, and the
                                    // cache comparison at the top reads it on the next call; a
                                    // missing version is stored as an empty string.
                                    AclManager.setGameAclVersion(gameId, bean.aclFile?.version ?: "")
                                    onSuccess.invoke(it.absolutePath)
                                }
                            }
                        }
                }
            }
            // The fixed-mode branches skip version checks and the network, passing the manager's
            // list for that mode straight to the success callback.
            AclMode.BlackHouse -> {
                onLog?.invoke("Use BlackHouse acl!!!")
                onSuccess.invoke(AclManager.getBlackHouseOnlyAcl().absolutePath)
            }
            AclMode.HighSpeed -> {
                onLog?.invoke("Use HighSpeed acl!!!")
                onSuccess.invoke(AclManager.getHighSpeedOnlyAcl().absolutePath)
            }
            AclMode.Download -> {
                onLog?.invoke("Use Download acl!!!")
                onSuccess.invoke(AclManager.getDownloadOnlyAcl().absolutePath)
            }
            AclMode.Direct -> {
                onLog?.invoke("Use Direct acl!!!")
                onSuccess.invoke(AclManager.getDirectOnlyAcl().absolutePath)
            }
        }
    }

    fun onError(error: (BoosterError) -> Unit) {
        onError = error
    }

    fun onLog(log: (String) -> Unit) {
        onLog = log
    }

    /**
     * Must be called before loadAcl in every mode, because each success path invokes this handler.
     */
    fun onSuccess(successCallBack: (String) -> Unit) {
        onSuccess = successCallBack
    }
}
