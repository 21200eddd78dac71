/*
 * Serves the update library's HTTP proxy by sending version checks through the app's API service
 * on a background coroutine scope, and file downloads through an OkHttp client built with the
 * app's certificate store. asyncGet and asyncPost both request the fixed version path, take the
 * first emitted result and map it to an UpdateEntity before calling back. download streams the
 * body to disk with progress reports and records each call in a url-keyed map. cancelDownload
 * removes entries from that map, and so do the download's own completion paths.
 */
package com.zenlelix.rocket.updateutil

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.ssl.trust.TrustCertificates
import com.zenlelix.rocket.commonlibrary.extension.requestBoosterWithParams
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.kodein.di.instance
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class OkHttpUpdateHttpService : IUpdateHttpService {
    // Looks the API service up in the application's DI container by its generic type token
    private val iApiServer: BriroRexApi2 by BaseApplication.instance.instance()
    /**
     * Created lazily on the first version check, and the Default dispatcher keeps the network flow
     * off the caller's thread.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    private val client: OkHttpClient
    // Downloads in flight by url, so cancelDownload can stop one
    private val calls = ConcurrentHashMap<String, Call>()

    init {
        val trustCertificates = TrustCertificates.createCertificateStore(BaseApplication.instance)
        // Runs once per instance, so the certificate store is configured before any download
        // starts.
        client = OkHttpClient().newBuilder().sslSocketFactory(trustCertificates.sslSocketFactory(), trustCertificates.trustManager).build()
    }

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        scope.launch {
            // Only the first emission is read, and if the flow completes without one, firstOrNull
            // gives null and neither callback is invoked.
            iApiServer.requestBoosterWithParams("v1/game/app/ver", null, UpdateResp::class.java, false)
                .firstOrNull()?.onSuccess {
                    callBack.onSuccess(it.toUpdateEntity())
                }?.onFailure {
                    callBack.onError(it)
                }
        }
    }

    /**
     * Issues the same request as asyncGet(), and it ignores url and params in the same way.
     */
    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        scope.launch {
            iApiServer.requestBoosterWithParams("v1/game/app/ver", null, UpdateResp::class.java, false)
                .firstOrNull()?.onSuccess {
                    callBack.onSuccess(it.toUpdateEntity())
                }?.onFailure {
                    callBack.onError(it)
                }
        }
    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        val call = client.newCall(Request.Builder().url(url).build())
        // A second download of the same url replaces the earlier map entry, so cancelDownload then
        // reaches only the newer call.
        calls[url] = call
        callback.onStart()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls.remove(url)
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        // A non-2xx status or a missing body becomes an IOException, so the catch
                        // below reports it through onError like any stream failure.
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body ?: throw IOException("empty body")
                        val total = body.contentLength()
                        val file = File(path, fileName).apply { parentFile?.mkdirs() }
                        var done = 0L
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    // contentLength is -1 when the size is unknown, so progress is
                                    // only reported for a known size: for example, 4096 of 8192
                                    // bytes gives 0.5.
                                    if (total > 0) callback.onProgress(done.toFloat() / total, total)
                                }
                            }
                        }
                        callback.onSuccess(file)
                    }
                } catch (e: Exception) {
                    callback.onError(e)
                } finally {
                    // Runs on success and on error alike, so a finished download no longer has an
                    // entry for cancelDownload to find.
                    calls.remove(url)
                }
            }
        })
    }

    override fun cancelDownload(url: String) {
        // remove gives null for an unknown or finished url, so nothing is cancelled then. A
        // cancelled call ends in onFailure or in a read error caught in onResponse.
        calls.remove(url)?.cancel()
    }
}
