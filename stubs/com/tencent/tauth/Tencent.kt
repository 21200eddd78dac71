// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (the QQ SDK is not served and its
// service cannot be had): shares are handed to the QQ app on the device with a plain send intent
// carrying the share bundle's title, summary, link and image path; the listener hears whether the
// QQ app took it.
package com.tencent.tauth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

class Tencent private constructor(val appId: String, private val context: Context) {

    fun isQQInstalled(context: Context): Boolean = try {
        context.packageManager.getApplicationInfo(QQ_PACKAGE, 0)
        true
    } catch (e: Exception) {
        false
    }

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) = send(activity, params, listener)

    fun shareToQzone(activity: Activity, params: Bundle, listener: IUiListener) = send(activity, params, listener)

    /** The QQ app answers through the activity result; the stand-in has already answered. */
    fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?): Boolean = false

    private fun send(activity: Activity, params: Bundle, listener: IUiListener) {
        val text = listOfNotNull(params.getString(KEY_TITLE), params.getString(KEY_SUMMARY), params.getString(KEY_TARGET_URL))
            .filter { it.isNotEmpty() }.joinToString("\n")
        val image = params.getString(KEY_IMAGE_LOCAL_URL)?.let { File(it) }?.takeIf { it.exists() }
        val intent = Intent(Intent.ACTION_SEND).apply {
            setPackage(QQ_PACKAGE)
            if (image != null) {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
            } else {
                type = "text/plain"
            }
            putExtra(Intent.EXTRA_TEXT, text)
        }
        try {
            activity.startActivity(intent)
            listener.onComplete(null)
        } catch (e: ActivityNotFoundException) {
            listener.onError(UiError(-1, "QQ is not installed", e.message))
        }
    }

    companion object {
        private const val QQ_PACKAGE = "com.tencent.mobileqq"
        const val KEY_TYPE = "req_type"
        const val KEY_TITLE = "title"
        const val KEY_SUMMARY = "summary"
        const val KEY_TARGET_URL = "targetUrl"
        const val KEY_IMAGE_LOCAL_URL = "imageLocalUrl"

        fun createInstance(appId: String, context: Context): Tencent = Tencent(appId, context.applicationContext)
    }
}
