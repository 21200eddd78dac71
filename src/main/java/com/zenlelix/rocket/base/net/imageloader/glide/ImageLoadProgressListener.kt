package com.zenlelix.rocket.base.net.imageloader.glide

/**
 * 图片加载进度回调
 */
interface ImageLoadProgressListener {
    /**
     * @param url 图片路径
     * @param isFinished 请求是否结束，结束则图片加载进度完成，无论是否完成成功
     * @param progress 当前图片加载的进度百分比[0, 100]
     * @param current 当前已经加载的字节数
     * @param total 需要加载的总字节数
     */
    fun onProgress(url: String, isFinished: Boolean, progress: Int, current: Long, total: Long)
}
