/*
 * Authenticates a game session against up to three kinds of forwarding server (HIGHSPEED,
 * DOWNLOAD, BLACKHOUSE) and reports the combined results. authNode first scans the ACL files to
 * decide which kinds are needed, then picks a random cluster of each needed kind from the node
 * list, then runs auth, which asks each chosen gateway for a NodeAuthV2Bean and merges the three
 * answers. Results land in the public bean fields and are passed to the onSuccess callback.
 * onError, onLog and onSuccess should be registered before authNode. The failure counter and
 * need-flags are kept on the instance across calls.
 */
package com.zenlelix.rocket.brirorex.module.booster

import com.zenlelix.rocket.brirorex.exception.BoosterError
import com.zenlelix.rocket.brirorex.exception.BoosterErrorType
import com.zenlelix.rocket.brirorex.exception.transToLog
import com.zenlelix.rocket.brirorex.module.Module
import com.zenlelix.rocket.brirorex.repository.BoosterRepository
import com.zenlelix.rocket.brirorex.repository.api.BoosterNodeV2Bean
import com.zenlelix.rocket.brirorex.repository.api.BoosterStartBean
import com.zenlelix.rocket.brirorex.repository.api.ClusterBean
import com.zenlelix.rocket.brirorex.repository.api.NodeAuthV2Bean
import com.zenlelix.rocket.brirorex.utils.BoosterLogger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import java.io.File
import kotlin.random.Random

internal class NodeAuthModule(private val gameId: Long) : Module() {
    internal var onError: ((BoosterError) -> Unit)? = null
    private var onLog: ((String) -> Unit)? = null
    /**
     * Being lateinit, this must be set through onSuccess() before authNode succeeds, or invoking
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var onSuccess: (blackHouseNodeAuthBean: NodeAuthV2Bean?, highSpeedNodeAuthBean: NodeAuthV2Bean?, downloadNodeAuthBean: NodeAuthV2Bean?) -> Unit
    private var onAuthFailed: (suspend (e: Throwable) -> Unit)? = null

    private val BOOSTER_SERVER_TYPE_HIGHSPEED = "HIGHSPEED"
    private val BOOSTER_SERVER_TYPE_DOWNLOAD = "DOWNLOAD"
    private val BOOSTER_SERVER_TYPE_BLACKHOUSE = "BLACKHOUSE"

    private var isNeedAuthHighSpeed = false
    private var isNeedAuthDownload = false
    private var isNeedAuthBlackHouse = false
    /**
     * Starts at 1 and is never reset. The first failure makes it 2, which is below 3, so auth is
     * retried. A second failure makes it 3 and goes to onError, so there are two attempts at most
     * per instance.
     */
    private var authTimes = 1

    private var blackHouseClusterBean: ClusterBean? = null
    private var highSpeedClusterBean: ClusterBean? = null
    private var downloadClusterBean: ClusterBean? = null

    /**
     * Each line is split on commas. With three or more fields the third names the server type, and
     * with exactly two fields the second does. For example, "x,y,HIGHSPEED" and "x,HIGHSPEED" both
     * set the high-speed flag, while single-field lines and unknown types are ignored. Missing
     * files are skipped. Flags are only ever set, never cleared.
     */
    private fun checkNeedAuthBoosterServer(aclFiles: List<String>) {
        for (item in aclFiles) {
            File(item).let { file ->
                if (file.exists()) {
                    val lines = file.readLines()
                    // Reads the file a second time only to log its whole content.
                    BoosterLogger.i("ACL:\n ${file.readText()}")
                    lines.forEach {
                        val lists = it.split(",")
                        when {
                            lists.size > 2 -> {
                                when (lists.getOrNull(2)) {
                                    BOOSTER_SERVER_TYPE_HIGHSPEED -> isNeedAuthHighSpeed = true // HIGHSPEED
                                    BOOSTER_SERVER_TYPE_DOWNLOAD -> isNeedAuthDownload = true // DOWNLOAD
                                    BOOSTER_SERVER_TYPE_BLACKHOUSE -> isNeedAuthBlackHouse = true // BLACKHOUSE
                                }
                                // Once all three flags are set, nothing more can change, so the
                                // whole scan stops, including any remaining files.
                                if (isNeedAuthHighSpeed && isNeedAuthDownload && isNeedAuthBlackHouse) return
                            }
                            lists.size == 2 -> {
                                when (lists.getOrNull(1)) {
                                    BOOSTER_SERVER_TYPE_HIGHSPEED -> isNeedAuthHighSpeed = true // HIGHSPEED
                                    BOOSTER_SERVER_TYPE_DOWNLOAD -> isNeedAuthDownload = true // DOWNLOAD
                                    BOOSTER_SERVER_TYPE_BLACKHOUSE -> isNeedAuthBlackHouse = true // BLACKHOUSE
                                }
                                if (isNeedAuthHighSpeed && isNeedAuthDownload && isNeedAuthBlackHouse) return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Written in auth's collect. A type that was not authenticated stays null.
     */
    var blackHouseNodeAuthBean: NodeAuthV2Bean? = null
    var highSpeedNodeAuthBean: NodeAuthV2Bean? = null
    var downloadBeanNodeAuthBean: NodeAuthV2Bean? = null

    /**
     * combine emits only after every source flow has produced a value. Any exception upstream is
     * routed to onFailed instead of propagating, and onSuccessCallback runs for each combined
     * emission.
     */
    private suspend fun auth(uid: Long, boosterConfig: String, version: String, gameId: Long,
        onFailed: (suspend (e: Throwable) -> Unit)?,
        onSuccessCallback: () -> Unit) {
        // A server type that needs no auth contributes an empty result so the combined flow still emits
        val blackHouseNodeAuth = if (isNeedAuthBlackHouse && blackHouseClusterBean != null) {
            onLog?.invoke("转发服务器BlackHouse：${blackHouseClusterBean?.gatewayEndpoint?.host}:${blackHouseClusterBean?.gatewayEndpoint?.port}")
            // An endpoint or cluster with a null url or name is sent as an empty string.
            BoosterRepository.authNodeV2(blackHouseClusterBean?.gatewayEndpoint?.url ?: "", uid,
            boosterConfig, version, gameId, blackHouseClusterBean?.name ?: "")
        } else flow<NodeAuthV2Bean?> { emit(null) }
        val highSpeedHouseNodeAuth = if (isNeedAuthHighSpeed && highSpeedClusterBean != null) {
            onLog?.invoke("转发服务器HighSpeed：${highSpeedClusterBean?.gatewayEndpoint?.host}:${highSpeedClusterBean?.gatewayEndpoint?.port}")
            BoosterRepository.authNodeV2(highSpeedClusterBean?.gatewayEndpoint?.url ?: "", uid, boosterConfig, version,
                gameId, highSpeedClusterBean?.name ?: "")
        } else flow<NodeAuthV2Bean?> { emit(null) }
        val downloadBeanNodeAuth = if (isNeedAuthDownload && downloadClusterBean != null) {
            onLog?.invoke("转发服务器Download：${downloadClusterBean?.gatewayEndpoint?.host}:${downloadClusterBean?.gatewayEndpoint?.port}")
            BoosterRepository.authNodeV2(downloadClusterBean?.gatewayEndpoint?.url ?: "", uid, boosterConfig, version,
                gameId, downloadClusterBean?.name ?: "")
        } else flow<NodeAuthV2Bean?> { emit(null) }
        blackHouseNodeAuth
           .combine(highSpeedHouseNodeAuth) { blackHouseNodeAuthBean, highSpeedHouseNodeAuthBean ->
               blackHouseNodeAuthBean to highSpeedHouseNodeAuthBean
           }
           .combine(downloadBeanNodeAuth) { bean, downloadBeanNodeAuthBean ->
               Triple(bean.first, bean.second, downloadBeanNodeAuthBean)
           }
           .catch {
               onFailed?.invoke(it)
           }.collect {
               blackHouseNodeAuthBean = it.first
               highSpeedNodeAuthBean = it.second
               downloadBeanNodeAuthBean = it.third
               onSuccessCallback.invoke()
           }
    }

    /**
     * For each needed type, picks one group whose mode matches (mixed-case names, unlike the ACL
     * constants). For example, with three BlackHouse groups, nextInt(3) picks index 0 to 2. If
     * nothing matches, the previously chosen cluster is kept. When none exists, it reports onError
     * and returns, skipping the later types, yet authNode still goes on to auth, where those types
     * yield null.
     */
    private fun initBoosterServer(nodeV2: BoosterNodeV2Bean) {
        val random = Random.Default
        if (isNeedAuthBlackHouse) {
            val list = nodeV2.groupList?.filter { it.mode == "BlackHouse" }
            if (!list.isNullOrEmpty()) {
                blackHouseClusterBean = list.getOrNull(random.nextInt(list.size))
            }
            blackHouseClusterBean ?: kotlin.run {
                onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, "BlackHouse cluster is empty!"))
                return
            }
        }
        if (isNeedAuthHighSpeed) {
            val list = nodeV2.groupList?.filter { it.mode == "HighSpeed" }
            if (!list.isNullOrEmpty()) {
                highSpeedClusterBean = list.getOrNull(random.nextInt(list.size))
            }
            highSpeedClusterBean ?: kotlin.run {
                onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, "HighSpeed cluster is empty!"))
                return
            }
        }
        if (isNeedAuthDownload) {
            val list = nodeV2.groupList?.filter { it.mode == "Download" }
            if (!list.isNullOrEmpty()) {
                downloadClusterBean = list.getOrNull(random.nextInt(list.size))
            }
            // Download is checked last, so there is no later type to skip and no return is needed.
            downloadClusterBean ?: kotlin.run {
                onError?.invoke(BoosterError(BoosterErrorType.AuthNodeFailed, "Download cluster is empty!"))
            }
        }
    }

    suspend fun authNode(uid: Long, configBean: BoosterStartBean,
                         nodeBean: BoosterNodeV2Bean, aclFiles: List<String>) {
        checkNeedAuthBoosterServer(aclFiles)
        initBoosterServer(nodeBean)
        val onSuccessCallback: () -> Unit = {
            onSuccess.invoke(blackHouseNodeAuthBean, highSpeedNodeAuthBean, downloadBeanNodeAuthBean)
        }
        // The lambda passes the onAuthFailed property itself into auth, so every retry fails into
        // this same handler and shares the authTimes count.
        onAuthFailed = onAuthFailed@{
            authTimes++
            if (authTimes < 3) {
                // Re-runs the random pick before retrying, so a different cluster of the same mode
                // may be tried.
                initBoosterServer(nodeBean)
                auth(uid, configBean.boosterConfig ?: "", configBean.aclFile?.version ?: "",
                    gameId, onAuthFailed, onSuccessCallback
                )
            } else {
                // After the retry limit, the last throwable is wrapped with its log text as an
                // AuthNodeFailed error.
                onError?.invoke(
                    BoosterError(
                        BoosterErrorType.AuthNodeFailed,
                        it.transToLog(),
                        it
                    )
                )
            }
        }
        auth(uid, configBean.boosterConfig ?: "", configBean.aclFile?.version ?: "",
            gameId, onAuthFailed, onSuccessCallback
        )
    }

    /**
     * Registers the error callback. It is used for missing clusters and for final auth failure.
     */
    fun onError(error: (BoosterError) -> Unit) {
        onError = error
    }

    /**
     * Registers the log callback. It receives the host and port of each gateway before it is
     * contacted.
     */
    fun onLog(log: (String) -> Unit) {
        onLog = log
    }

    /**
     * Registers the success callback, which must be set before authNode runs to completion because
     * the property is lateinit.
     */
    fun onSuccess(successCallBack: (blackHouseNodeAuthBean: NodeAuthV2Bean?, highSpeedNodeAuthBean: NodeAuthV2Bean?, downloadNodeAuthBean: NodeAuthV2Bean?) -> Unit) {
        onSuccess = successCallBack
    }
}
