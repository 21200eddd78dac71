/*
 * Holds a welfare screen fragment that gets its WelfareViewModel lazily through viewModels(), and
 * a click listener that closes a given dialog unless ClickThrottle reports the tap as too rapid.
 */
package com.zenlelix.rocket.extra.event.features.welfare

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import n.b.b.n_2

class WelfareFragment : Fragment() {

    private val viewModel: WelfareViewModel by viewModels()

    class WelfareItemHolder : n_2<ActivityRouter>()
}

class DismissClickListener(private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Ignore taps that follow each other too quickly
        if (ClickThrottle.isRapidClick()) {
            return
        }
        // With a null dialog the tap does nothing.
        dialog?.dismiss()
    }

}
