/*
 * On the main thread, disables the confirm text and counts down 30 seconds, showing the remaining
 * time in grey. It then re-enables the text with the plain re-boost label. The caller receives the
 * Job.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.commonlibrary.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ReBoostCountdownLauncher(
    private val activity: Activity
) : Function4<TextView, TextView, TextView, TextView, Job> {
    
    override fun invoke(
        title: TextView,
        message: TextView,
        confirmText: TextView,
        cancelText: TextView
    ): Job {
        // The scope is created for this call only, so the caller must cancel the returned Job to
        // stop the countdown early.
        return CoroutineScope(Dispatchers.Main).launch {
            confirmText.isEnabled = false
            // The counter goes 30, 29 … 1. Each pass shows the number, waits 1000 ms and then
            // decrements, so the loop takes about 30 seconds.
            var count = 30
            while (count > 0) {
                val ss = SpannableString(activity.getString(R.string.tap_booster_boost_re_boost_with_time, count))
                // The grey span covers the whole formatted string, from index 0 to its length.
                ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.GB_Gray_03)), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                confirmText.text = ss
                delay(1000)
                count--
            }
            // These lines run only after the count reaches 0, unless the Job is cancelled first.
            confirmText.isEnabled = true
            confirmText.text = activity.getString(R.string.tap_booster_boost_re_boost)
        }
    }
}
