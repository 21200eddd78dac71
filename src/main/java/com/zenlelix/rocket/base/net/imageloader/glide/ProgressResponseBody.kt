package com.zenlelix.rocket.base.net.imageloader.glide

import android.os.Handler
import android.os.Looper
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * Passes the upstream data through unchanged while counting the cumulative bytes read.
 */
class ProgressResponseBody(
    private val url: String,
    /**
     * 图片加载进度回调的地方，回调时已交由主线程处理
     */
    private val progressListener: DownloadProgressListener?,
    /**
     * 当前需要代理的ResponseBody
     */
    private val upstreamBody: ResponseBody
) : ResponseBody() {
    /**
     * 使用当前Okio框架提供的buffer()造作对象
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentLength() = upstreamBody.contentLength()

    override fun contentType() = upstreamBody.contentType()

    /**
     * The wrapped source is created once and cached, so all reads share a single byte counter.
     */
    override fun source() : BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = wrapSource(upstreamBody.source()).buffer()
        }
        return bufferedSource!!
    }

    private fun wrapSource(source: Source): Source {
        /**
         * 使用Okio提供ForwardingSource进行拦截转发，
         * 同时方便做进度处理
         */
        return object : ForwardingSource(source) {
            /**
             * 当前已经读取的字节数，需要在[read]叠加操作
             */
            var totalBytesRead = 0L

            /**
             * 最后一次进度回调时的已读字节数
             */
            private var lastReported = 0L

            /**
             * 具体的读取操作，内部主要记录当前读取总进度和实际最新读取进度
             *
             * @param sink 具体Okio的Buffer地方
             * @param byteCount 本次最多读取的字节数
             * @return bytesRead: Long 本次实际读取的字节数
             */
            override fun read(sink: Buffer, byteCount: Long): Long {
                // 利用Okio的读取，更新buffer
                val bytesRead = super.read(sink, byteCount)
                // 叠加新读取的字节到总进度中
                totalBytesRead += if (bytesRead == -1L) 0 else bytesRead
                /**
                 * 看当前进度中是否需要和上一次进度一致，不一致则更新
                 * 实际读取完毕的时候totalBytesRead == contentLength
                 */
                val unsizedEnd = bytesRead == -1L && contentLength() < 0
                if (lastReported != totalBytesRead || unsizedEnd) {
                    // Only changes are reported. The -1 read at end of stream adds nothing, so it
                    // posts nothing, unless the size is unknown: then it reports the bytes read as
                    // the total, which marks the load finished.
                    lastReported = totalBytesRead
                    // 回调进度，需要交到主线程处理
                    mainHandler.post {
                        // This runs later on the main thread. totalBytesRead is read when the
                        // runnable runs, so it may already include later reads. contentLength() is
                        // -1 when the size is unknown.
                        val total = if (unsizedEnd) totalBytesRead else contentLength()
                        progressListener?.onProgress(url, totalBytesRead, total)
                    }
                }
                // 返回实际读取的字节数
                return bytesRead
            }
        }
    }

    /**
     * 下载进度回调接口
     */
    interface DownloadProgressListener {
        /**
         * 图片加载进度监听
         */
        fun onProgress(url: String, bytesRead: Long, totalBytes: Long)
    }

    /**
     * A single main-thread handler is shared by all bodies.
     */
    companion object {
        /**
         * 加载进度回调处理主线程的handler对象
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
