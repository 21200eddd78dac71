// Stand-in for the XUpdate library's entry com.xuexiang.xupdate.XUpdate (not served): global
// settings from App.initUpdate, and the builder VersionManager uses to check, offer the new
// version in a dialog, download the APK through the IUpdateHttpService and hand it to the installer.
package com.xuexiang.xupdate

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import java.io.File

class XUpdate private constructor() {
    var context: Application? = null; private set
    var isDebug = false; private set
    /**
     * This is only stored: the library then checks for updates on Wi-Fi alone, but update() here
     * never reads it.
     */
    var isWifiOnly = true; private set
    var isGet = true; private set
    /**
     * This is only stored: in the library, auto mode downloads and installs without a prompt,
     * while this stub always shows the dialog.
     */
    var isAutoMode = false; private set
    val params = HashMap<String, Any>()
    var failureListener: OnUpdateFailureListener? = null; private set
    var httpService: IUpdateHttpService? = null; private set

    fun debug(value: Boolean) = apply { isDebug = value }
    fun isWifiOnly(value: Boolean) = apply { isWifiOnly = value }
    fun isGet(value: Boolean) = apply { isGet = value }
    fun isAutoMode(value: Boolean) = apply { isAutoMode = value }
    fun param(key: String, value: Any) = apply { params[key] = value }
    fun setOnUpdateFailureListener(listener: OnUpdateFailureListener) = apply { failureListener = listener }
    fun setIUpdateHttpService(service: IUpdateHttpService) = apply { httpService = service }
    fun init(application: Application) = apply { context = application }

    internal fun fail(code: Int, msg: String?) {
        failureListener?.onFailure(UpdateError(code, msg))
    }

    class Builder(private val context: Context) {
        private var themeColor = 0
        private var updateUrl = ""
        /**
         * This is only stored; the library offers a background-download button for it.
         */
        private var supportBackgroundUpdate = false
        private var dismissListener: DialogInterface.OnDismissListener? = null
        private val main = Handler(Looper.getMainLooper())

        fun promptThemeColor(color: Int) = apply { themeColor = color }
        fun updateUrl(url: String) = apply { updateUrl = url }
        fun supportBackgroundUpdate(value: Boolean) = apply { supportBackgroundUpdate = value }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

        /** Asks the http service; an entity with a download URL is offered in a dialog. */
        fun update() {
            val xUpdate = get()
            val service = xUpdate.httpService ?: return xUpdate.fail(UpdateError.CHECK_NET_REQUEST, "no IUpdateHttpService")
            // This callback takes a ready UpdateEntity; the library's callback gets the response
            // text and hands it to its update parser.
            val callback = object : IUpdateHttpService.Callback {
                override fun onSuccess(result: UpdateEntity?) {
                    main.post {
                        if (result == null || result.downloadUrl.isEmpty()) {
                            xUpdate.fail(UpdateError.CHECK_NO_NEW_VERSION, "no new version")
                        } else {
                            prompt(service, result)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    main.post { xUpdate.fail(UpdateError.CHECK_NET_REQUEST, throwable.message) }
                }
            }
            if (xUpdate.isGet) service.asyncGet(updateUrl, xUpdate.params, callback)
            else service.asyncPost(updateUrl, xUpdate.params, callback)
        }

        private fun prompt(service: IUpdateHttpService, entity: UpdateEntity) {
            val dialog = AlertDialog.Builder(context)
                .setTitle(entity.title.ifEmpty { entity.versionName })
                .setMessage(entity.updateContent)
                .setPositiveButton(android.R.string.ok) { _, _ -> download(service, entity) }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dismissListener)
                .create()
            dialog.show()
            if (themeColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(themeColor)
        }

        private fun download(service: IUpdateHttpService, entity: UpdateEntity) {
            val dir = File(context.cacheDir, "xupdate").apply { mkdirs() }
            val name = "update_${entity.versionName}.apk"
            service.download(entity.downloadUrl, dir.absolutePath, name, object : IUpdateHttpService.DownloadCallback {
                override fun onStart() {}
                // Progress is dropped here, whereas the library shows download progress.
                override fun onProgress(progress: Float, total: Long) {}
                override fun onSuccess(file: File) {
                    main.post { install(file) }
                }

                override fun onError(throwable: Throwable) {
                    main.post { get().fail(UpdateError.DOWNLOAD_FAILED, throwable.message) }
                }
            })
        }

        private fun install(file: File) {
            val uri = runCatching {
                FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
            }.getOrElse { android.net.Uri.fromFile(file) }
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }

    companion object {
        private val instance = XUpdate()

        @JvmStatic
        fun get(): XUpdate = instance

        @JvmStatic
        fun newBuild(context: Context): Builder = Builder(context)
    }
}
