// Stand-in for XUpdate's com.xuexiang.xupdate.proxy.IUpdateHttpService (not served): the check
// requests hand back the parsed UpdateEntity (null: nothing to offer); download saves the APK.
package com.xuexiang.xupdate.proxy

import com.xuexiang.xupdate.entity.UpdateEntity
import java.io.File

interface IUpdateHttpService {
    fun asyncGet(url: String, params: Map<String, Any>, callBack: Callback)
    fun asyncPost(url: String, params: Map<String, Any>, callBack: Callback)
    fun download(url: String, path: String, fileName: String, callback: DownloadCallback)
    fun cancelDownload(url: String)

    interface Callback {
        fun onSuccess(result: UpdateEntity?)
        fun onError(throwable: Throwable)
    }

    interface DownloadCallback {
        fun onStart()
        fun onProgress(progress: Float, total: Long)
        fun onSuccess(file: File)
        fun onError(throwable: Throwable)
    }
}
