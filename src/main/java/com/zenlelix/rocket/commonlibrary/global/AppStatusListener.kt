package com.zenlelix.rocket.commonlibrary.global

import android.app.Activity
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppStatusListener(
    val backgroundCallback: (() -> Unit)? = null,
    private val foregroundCallback: (() -> Unit)? = null
) : Utils.OnAppStatusChangedListener {
    private var job: Job? = null
    override fun onForeground(activity: Activity?) {
        // Cancels a pending delayed background callback, so a quick return to the foreground
        // suppresses it.
        job?.cancel()
        foregroundCallback?.invoke()
    }

    override fun onBackground(activity: Activity?) {
        // Restarts the wait, so back-to-back background events lead to a single callback.
        job?.cancel()
        // The background callback only fires if the app is not brought back to the foreground within 5 seconds
        job = GlobalScope.launch(Dispatchers.IO) {
            delay(5000)
            // Runs on an IO thread, not the main thread.
            backgroundCallback?.invoke()
        }
    }

}
