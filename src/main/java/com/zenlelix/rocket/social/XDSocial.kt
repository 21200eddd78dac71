/*
 * Public entry point of the social library: init registers platform configs, share wraps lambdas
 * in a listener and hands a request to SocialDispatcher, and onActivityResult forwards results to
 * the registry's current handler. Requests are throttled to one per three seconds across all
 * platforms and operations.
 */
package com.zenlelix.rocket.social

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.zenlelix.rocket.social.share.ShareListener
import com.zenlelix.rocket.social.type.OpType
import com.zenlelix.rocket.social.type.PlatType
import com.zenlelix.rocket.social.share.ShareRequest
import com.zenlelix.rocket.social.share.content.ActivityResultContent
import com.zenlelix.rocket.social.share.content.RequestResultContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.ShareContentBase
import com.zenlelix.rocket.social.platform.config.PlatConfig
import com.zenlelix.rocket.social.handler.wx.WXEventListener

object XDSocial {

    /**
     * Time of the last accepted request in milliseconds; starting at 0 lets the first request
     * through.
     */
    private var lastHandleTime = 0L

    var wxCallback: WXEventListener? = null
        private set

    fun registerWxCallback(callback: WXEventListener) {
        wxCallback = callback
    }

    /**
     * 一次触发不允许重复操作
     */
    private fun dispatchRequest(request: ShareRequest) {
        // E.g. last accepted at 10000 ms and a new call at 12500 ms gives 2500 < 3000, so the
        // request is dropped without invoking any callback.
        if (System.currentTimeMillis() - lastHandleTime < 3000) {
            Log.d("XD-Social", "XD-Social 重复处理 上次处理时间${lastHandleTime} 本次处理时间 ${System.currentTimeMillis()}")
            return
        }

        // Stamped before dispatch, so a request that then fails still blocks other requests for
        // three seconds.
        lastHandleTime = System.currentTimeMillis()
        SocialDispatcher.getInstance().dispatch(request)
    }

    fun isPlatformAvailable(context: Context, type: PlatType): Boolean {
        // Null when the platform was never initialised, which reports it as unavailable.
        val handler = PlatformRegistry.createHandler(context, type)
        return handler != null && handler.isInstalled()
    }

    fun init(context: Context, vararg configs: PlatConfig) {
        Log.i("XD-Social", "init: " + getVersion())

        for (config in configs) {
            // 过滤 AppKey 无效的情况
            if (config.appKey.isNullOrEmpty()) {
                continue
            }

            // A config with an unhandled name makes initPlatform return false; the loop logs it
            // and continues with the rest.
            val initResult = PlatformRegistry.initPlatform(context, config)

            if (!initResult) {
                Log.e("XD-Social", " ${config.name} 初始化失败")
            }
        }
    }

    /**
     * Adapts optional lambdas to ShareListener, and a null lambda makes that event a no-op; the
     * constructor order is cancel, success, error.
     */
    class ShareCallbackAdapter(
        val cancelListener: ((platType: PlatType) -> Unit)?,
        val successListener: ((platType: PlatType) -> Unit)?,
        val errorListener: ((platType: PlatType, code: Int, msg: String?) -> Unit)?) : ShareListener  {

        override fun onSuccess(type: PlatType) {
            successListener?.invoke(type)
        }

        override fun onCancel(type: PlatType) {
            cancelListener?.invoke(type)
        }

        override fun onError(type: PlatType, code: Int, message: String?) {
            errorListener?.invoke(type, code, message)
        }
    }

    // 判断某种软件是否安装
    fun isAppInstalled(name: String, context: Context): Boolean {
        val packageManager: PackageManager = context.packageManager

        return try  {
            // getApplicationInfo throws NameNotFoundException for a missing package, so reaching
            // this point means it is installed.
            val packageInfo = packageManager.getApplicationInfo(name, 0)

            packageInfo != null
        } catch (e: PackageManager.NameNotFoundException) {
           Log.w("XD-Social", "App NameNotFoundException : $name")
           false
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is wrapped as ActivityResultContent; every other code keeps its request
        // code, result code and intent in a RequestResultContent.
        val content: ShareContentBase = if (requestCode == 1) {
            ActivityResultContent(data)
        } else {
            RequestResultContent(requestCode, resultCode, data)
        }

        val handler = PlatformRegistry.currentHandler

        if (handler != null) {
            Log.d("XD-Social", PlatformRegistry.currentHandler.toString())
            SocialDispatcher.getInstance().sendContent(handler, content)
        }
    }

    private fun getVersion(): String { return "1.0.14-release" }

    fun share(context: Context,
              type: PlatType,
              shareContent: ShareContent,
              onCancel: ((platType: PlatType) -> Unit)?,
              onError: ((platType: PlatType, code: Int, msg: String?) -> Unit)?,
              onSuccess: ((platType: PlatType) -> Unit)?
    ) {

        // Arguments are reordered to match the adapter's cancel, success, error order.
        val callback: ShareListener = ShareCallbackAdapter(onCancel, onSuccess, onError)
        val request = ShareRequest(context, type, OpType.SHARE, callback, shareContent)

        dispatchRequest(request)
    }

}
