/*
 * Shows toasts from the application context and suppresses a repeat of the same text or resource
 * while it is still visible. Any earlier toast is cancelled before a new one appears. Shared state
 * holds the last resource id or text, a weak reference to the last toast, and a shown flag. On API
 * 30+ the flag is driven by Toast callbacks; otherwise the view's isShown serves as the fallback.
 * On API 25 the toast's internal handler is wrapped so its exceptions are printed.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenlelix.rocket.base.app.BaseApplication
import java.lang.ref.WeakReference

object ToastUtils2 {


    /**
     * Public so that callers as well as the callback can set the flag. The flag is global, not per
     * toast.
     */
    @JvmStatic
    fun setToastShown(shown: Boolean) {
        toastShown = shown
    }

    private var lastResId: Int = 0
    /**
     * Weak, so a finished toast can be collected; a cleared reference reads as null and skips both
     * cancel and the view check.
     */
    private var lastToast: WeakReference<Toast?>? = null
    private var lastToastText: String? = null
    private var toastShown: Boolean = false

    @SuppressLint("PrivateApi")
    private fun patchHandler(toast: Toast) {
        // Applies only on API 25. It reflectively swaps the toast's TN handler for a SafeHandler
        // on the calling thread's looper. It does nothing on a thread without a looper, and any
        // reflection failure is printed and ignored.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return
        try {
            val mTN = Toast::class.java.getDeclaredField("mTN")
            mTN.isAccessible = true
            val tn = mTN[toast]
            val mHandler = tn.javaClass.getDeclaredField("mHandler")
            mHandler.isAccessible = true
            val handler = mHandler[tn] as? Handler
            val currentLooper = Looper.myLooper() ?: return
            mHandler[tn] = SafeHandler(handler, currentLooper)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    private fun addToastCallback(toast: Toast) {
        // Toast.Callback exists only from API 30, so older versions never update toastShown from
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast.addCallback(ToastShownCallback(toast))
        }
    }

    private class ToastShownCallback(private val toast: Toast?) : Toast.Callback() {

        override fun onToastShown() {
            setToastShown(true)
        }

        override fun onToastHidden() {
            setToastShown(false)
            // The callback removes itself once hidden, so every shown toast gets at most one hide
            // update.
            toast?.removeCallback(this)
        }
    }

    fun showLongRes(@StringRes resId: Int) {
        showToast(resId, Toast.LENGTH_LONG)
    }

    fun showLongText(content: String) {
        showToastText(content, Toast.LENGTH_LONG)
    }

    fun showShortRes(@StringRes resId: Int) {
        showToast(resId, Toast.LENGTH_SHORT)
    }

    fun showShortText(content: String) {
        showToastText(content, Toast.LENGTH_SHORT)
    }

    // 与上一个 toast 文案相同且仍在显示时不重复弹出
    private fun showToast(@StringRes resId: Int, duration: Int) {
        val lastToast = lastToast?.get()
        // Skips the same resource while the previous toast is still visible. Otherwise the old
        // toast is cancelled so toasts don't queue. Each show clears the other kind's last key.
        if (resId == lastResId && (toastShown || lastToast?.view?.isShown == true)) return
        lastToast?.cancel()

        Toast.makeText(BaseApplication.instance, resId, duration).apply {
            patchHandler(this)
            addToastCallback(this)
            this@ToastUtils2.lastToast = WeakReference(this)
            lastResId = resId
            lastToastText = null
        }.show()
    }

    private fun showToastText(text: String, duration: Int) {
        val lastToast = lastToast?.get()
        // Text is compared by value. A different string, or the same string after its toast has
        // gone, shows a new toast.
        if (text == lastToastText && (toastShown || lastToast?.view?.isShown == true)) return
        lastToast?.cancel()

        Toast.makeText(BaseApplication.instance, text, duration).apply {
            patchHandler(this)
            addToastCallback(this)
            this@ToastUtils2.lastToast = WeakReference(this)
            lastToastText = text
            lastResId = 0
        }.show()
    }
}
