/*
 * Counts down 30 seconds on a dialog's confirm TextView. It disables the view, redraws its grey
 * label each second with the seconds left, then re-enables it with the plain re-boost label. It
 * runs on the main dispatcher, and the returned Job lets callers cancel it; the other three views
 * are not touched.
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

class ReBoostDialogAction(private val activity: Activity) : (
    TextView,
    TextView,
    TextView,
    TextView
) -> Job {

    override fun invoke(
        title: TextView,
        message: TextView,
        confirmText: TextView,
        cancelText: TextView
    ): Job = CoroutineScope(Dispatchers.Main).launch {
        confirmText.isEnabled = false
        // Counts down 30 seconds before the re-boost button can be tapped again
        for (i in 30 downTo 1) {
            confirmText.text = SpannableString(
                activity.getString(R.string.tap_booster_boost_re_boost_with_time, i)
            ).apply {
                // The span runs from 0 to length, tinting the whole formatted label, number
                // included.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.GB_Gray_03)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The delay suspends rather than blocks, so the main thread keeps drawing between
            // ticks.
            delay(1000)
        }
        confirmText.isEnabled = true
        confirmText.text = activity.getString(R.string.tap_booster_boost_re_boost)
    }
}
