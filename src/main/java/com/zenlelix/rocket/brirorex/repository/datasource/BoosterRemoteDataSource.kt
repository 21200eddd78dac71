/*
 * Wraps the app's remote calls to the accelerator service and a file download, returning most
 * results as coroutine Flows. The API interfaces are built lazily from the shared Retrofit client
 * in ApiClientManager, so the first call that needs one creates it. Most calls go through
 * ApiCoroutinesHandler.commRequestHandler, which gets the request lambda plus retry and exception
 * settings. The download builds its own flow on the IO dispatcher and writes the response bytes to
 * disk. getIpLoc is the only call that returns a value directly instead of a Flow.
 */
package com.zenlelix.rocket.brirorex.repository.datasource

import android.os.Build
import com.zenlelix.rocket.brirorex.repository.api.ApiClientManager
import com.zenlelix.rocket.brirorex.repository.api.ApiCoroutinesHandler
import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthReqBean
import com.zenlelix.rocket.brirorex.repository.api.BoosterAuthResponseBean
import com.zenlelix.rocket.brirorex.repository.api.BoosterConfigResponse
import com.zenlelix.rocket.brirorex.repository.api.CommApi
import com.zenlelix.rocket.brirorex.repository.api.GameAccelerateTimeReqBean
import com.zenlelix.rocket.brirorex.repository.api.LocBean
import com.zenlelix.rocket.brirorex.repository.api.RoutersResponse
import com.zenlelix.rocket.brirorex.repository.api.BriroRexApi
import com.zenlelix.rocket.brirorex.repository.api.UserOauthReqBean
import com.zenlelix.rocket.brirorex.repository.api.UserOauthResponseBean
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BoosterRemoteDataSource {

    private val api: BriroRexApi by lazy {
        ApiClientManager.retrofitClient.create(BriroRexApi::class.java)
    }

    private val commApi: CommApi by lazy { ApiClientManager.retrofitClient.create(CommApi::class.java) }

    /**
     * True only when the device's supported ABIs include arm64-v8a; boosterAuth reads it to pick
     * which cipher names to send.
     */
    private val isSupportAes: Boolean by lazy { Build.SUPPORTED_ABIS.contains("arm64-v8a") }

    /**
     * 加速时间上报
     * @param gameId 游戏id
     * @param nodeId 节点id
     * @param time 加速时间
     */
    suspend fun addGameTime(gameId: Long, nodeId: Int, time: Long): Flow<Unit?> {
        return ApiCoroutinesHandler.commRequestHandler({
                api.gameAccelerateTime(GameAccelerateTimeReqBean(gameId, nodeId, time))
            }, retryDelayTime = 800L)
    }

    /**
     * 登录或刷新授权
     * @param gameId 游戏id
     * @param regionId 区域id
     * @param modes 模式列表
     * @param countryCode 国家代码
     * @param reconnect 重连标记
     */
    suspend fun boosterAuth(
        gameId: Long,
        regionId: Int,
        modes: List<Int>,
        countryCode: String,
        reconnect: Int
    ): Flow<BoosterAuthResponseBean?> {
        //  aes算法区分是否支持aes
        val aesArch = if (isSupportAes) {
            "CHACHA20,AES"
        } else {
            "CHACHA20"
        }
        // Like config, routers and oauth, auth pass retryTimes = 0 and isIgnoreException = false explicitly. The two report
        // calls leave it at the handler's default.
        return ApiCoroutinesHandler.commRequestHandler({
                // aesArch is "CHACHA20,AES" on an arm64-v8a device and "CHACHA20" on any other, so
                // AES is only offered where isSupportAes holds.
                api.boosterAuth(BoosterAuthReqBean(gameId, modes, regionId, aesArch, countryCode, reconnect))
            }, retryTimes = 0, isIgnoreException = false, retryDelayTime = 800L)
    }

    /**
     * 获取 BoosterConfig 配置
     * @param gameId 游戏id
     * @param countryCode 国家代码
     * @param gameSign 游戏签名
     */
    suspend fun boosterConfig(gameId: Long, countryCode: String, gameSign: String): Flow<BoosterConfigResponse?> {
        return ApiCoroutinesHandler.commRequestHandler({ api.boosterConfig(gameId, countryCode, gameSign) },
            retryTimes = 0, isIgnoreException = false, retryDelayTime = 800L)
    }

    /**
     * 获取加速路由
     * @param gameId 游戏id
     * @param countryCode 国家代码
     */
    suspend fun boosterRouters(gameId: Long, countryCode: String): Flow<RoutersResponse?> {
        return ApiCoroutinesHandler.commRequestHandler({ api.boosterRouters(gameId, countryCode) },
            retryTimes = 0, isIgnoreException = false, retryDelayTime = 800L)
    }

    /**
     * 下载文件并保存到 filePath，失败时发射 null
     */
    suspend fun downloadFile(filePath: String, url: String): Flow<File?> {
        // The collector gets one emission: null if the HTTP call fails, the copy throws, or the
        // file is absent afterwards, otherwise the File at filePath. flowOn moves the network and
        // disk work onto Dispatchers.IO.
        return flow {
            val responseBody = commApi.downloadFile(url)
            val body = responseBody.body()
            // A non-successful response or a missing body emits null before any existing file at
            // filePath is touched.
            if (!responseBody.isSuccessful || body == null) {
                emit(null)
                return@flow
            }
            val file: File?
            var ins: InputStream? = null
            var fos: FileOutputStream? = null
            try {
                file = File(filePath)
                // An old file is deleted first so the new one starts empty; if createNewFile then
                // returns false, no bytes are copied.
                if (file.exists()) {
                    file.delete()
                }
                if (file.createNewFile()) {
                    ins = body.byteStream()
                    fos = FileOutputStream(file)
                    var len: Int
                    val buffer = ByteArray(1024)
                    // read returns the number of bytes it filled, or -1 at end of stream, and only
                    // len bytes are written. A 2500-byte body is written as 1024, 1024, then 452.
                    while (ins.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                emit(null)
                return@flow
            } finally {
                ins?.close()
                fos?.close()
                body.close()
            }
            // The result depends on whether the path exists, not on whether the copy loop ran.
            val downloadFile = File(filePath)
            if (downloadFile.exists()) {
                emit(downloadFile)
            } else {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取IP 定位信息
     */
    suspend fun getIpLoc(): LocBean? {
        // Retrofit's body() is null for an unsuccessful response, so that case returns null;
        // exceptions from the call reach the caller.
        return commApi.myloc().body()
    }

    /**
     * 加速数据上报
     * @param reportBean 数据
     */
    suspend fun report(reportBean: Any): Flow<Unit?> {
        // reportBean is passed to api.report unchanged, and retryTimes and isIgnoreException keep
        // the handler's defaults.
        return ApiCoroutinesHandler.commRequestHandler({ api.report(reportBean) }, retryDelayTime = 800L)
    }

    /**
     * 用户授权，检测 token 是否有效
     * @param token token
     */
    suspend fun userOauth(token: String): Flow<UserOauthResponseBean?> {
        return ApiCoroutinesHandler.commRequestHandler({ api.userOauth(UserOauthReqBean(token)) },
            retryTimes = 0, isIgnoreException = false, retryDelayTime = 800L)
    }

}
