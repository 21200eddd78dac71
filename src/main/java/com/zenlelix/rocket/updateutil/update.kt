/*
 * Fetches update metadata from checkUrl in a coroutine on the main dispatcher. On success, it
 * passes the response's updateStatus and downloadUrl to a builder and calls its b(). On failure,
 * it reports through errorCallback with the HTTP code and any server message.
 */
package com.zenlelix.rocket.updateutil

import android.content.Context
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zenlelix.rocket.globalrepo.GlobalRepository
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 检查版本更新
 *
 * @param context 上下文
 * @param checkUrl 检查更新地址
 * @param downloadUrl 下载地址
 * @param hideInstallNotification 是否屏蔽通知
 * @param errorCallback 获取版本异常
 *
 */
fun checkUpdate(context: Context, checkUrl: String, downloadUrl: String, hideInstallNotification: Boolean, errorCallback: (e: Exception) -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        var responseJson = try {
            GlobalRepository().fetchUpdateJson(checkUrl)
        } catch (e: Exception) {
            // An exception thrown during the fetch is passed to errorCallback on the IO
            // dispatcher, and return@launch ends the coroutine so no response handling runs.
            GlobalScope.launch(Dispatchers.IO) {
                errorCallback.invoke(e)
            }
            return@launch
        }
        if (responseJson.isSuccessful) {
            var mResult = responseJson.body()!!
            val updateStatus = mResult.updateStatus
            val builder = com.xuexiang.xupdate.b.a(context)
            builder.a(ContextCompat.getColor(context, 2131099659))
            builder.a(downloadUrl)
            builder.a(com.xuexiang.xupdate.f.h.b(hideInstallNotification))
            builder.a(UpdateStatusParser(updateStatus))
            builder.b()
        } else { //接口请求错误
            var errorBody = responseJson.errorBody()?.string()
            var msg = StringBuilder()
            // The message field is read only when the error body parses as JSON with that key;
            // otherwise msg gets no text but still gets the newline.
            errorBody?.let {
                try {
                    val responseErrorJson = JSONObject(errorBody)
                    msg.append(responseErrorJson.getString("message"))
                } catch (e: JSONException) {

                }
                msg.append("\n")
            }
            msg.append("Error Code: ${responseJson.code()}")
            // Unlike the thrown-error path, this callback runs on the main dispatcher.
            errorCallback.invoke(Exception("network response not successful, code:${responseJson.code()}, msg:${msg}"))
        }
    }
}
