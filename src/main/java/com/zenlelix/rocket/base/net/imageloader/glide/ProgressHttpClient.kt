package com.zenlelix.rocket.base.net.imageloader.glide

import android.text.TextUtils
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 图片加载进度的HttpClient
 */
internal object ProgressHttpClient {

    /**
     * 使用Collections.synchronizedMap处理
     * 多线程并发操作
     */
    private val listenersMap = Collections.synchronizedMap(HashMap<String, ImageLoadProgressListener>())

    /**
     * One shared dispatcher receives the reports from every wrapped response body.
     */
    private val progressListener = ProgressDispatcher()

    /**
     * 添加加载进度回调监听
     * @param url 图片路径
     * @param listener 是图片加载进度监听
     */
    internal fun addListener(url: String, listener: ImageLoadProgressListener?) {
        // Empty urls and null listeners are ignored. A second listener for the same url replaces
        // the first.
        if (!TextUtils.isEmpty(url) && listener != null) {
            listenersMap[url] = listener
            // Reports 1% straight away, so the caller sees the load start before any bytes arrive.
            listener.onProgress(url, false, 1, 0, 0)
        }
    }

    fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(ProgressInterceptor())
        // Add SSL
        SslHelper.run {
            builder.sslSocketFactory(
                createSocketFactory(),
                getTrustManager()
            )
            builder.hostnameVerifier(getHostnameVerifier())
        }
        // At most 5 idle connections are kept, and each is evicted after 5 seconds of idleness.
        builder.connectionPool(ConnectionPool(5, 5, TimeUnit.SECONDS))
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        return builder.build()
    }

    internal fun getListener(url: String): ImageLoadProgressListener? {
        if (!TextUtils.isEmpty(url) && listenersMap.isNotEmpty()) {
            return listenersMap[url]
        }
        return null
    }

    internal fun removeListener(url: String) {
        if (!TextUtils.isEmpty(url)) {
            listenersMap.remove(url)
        }
    }

    /**
     * 图片加载进度分发器，需要注意交由主线程处理
     */
    internal class ProgressDispatcher : ProgressResponseBody.DownloadProgressListener {
        override fun onProgress(url: String, bytesRead: Long, totalBytes: Long) {
            val listener = getListener(url)
            if (listener != null) {
                // The percentage is truncated toward zero, so 512 of 2048 bytes gives 25. Once it
                // reaches 100 the listener is removed, and later reports for that url are dropped.
                // An unknown size (-1) stays at the 1 reported at the start until the body reports
                // the end of the stream with the bytes read as the total.
                var progress = if (totalBytes > 0) (1.0f * bytesRead / totalBytes * 100).toInt() else 1
                val isFinished = progress >= 100
                listener.onProgress(url, isFinished, progress, bytesRead, totalBytes)
                if (isFinished) removeListener(url)
            }
        }
    }
    /**
     * 图片加载进度拦截器
     */
    internal class ProgressInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            // Every response is wrapped, but only urls with a registered listener produce
            // callbacks. A null body throws here.
            return response.newBuilder().body(
                ProgressResponseBody(
                    request.url.toString(),
                    progressListener,
                    response.body!!
                )
            ).build()
        }
    }
}
