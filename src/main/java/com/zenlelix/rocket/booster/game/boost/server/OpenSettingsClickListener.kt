/*
 * Click handler that closes the dialog and opens the system settings screen, skipping rapid repeat
 * taps.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class OpenSettingsClickListener(
    private val dialog: Dialog?,
    private val activity: Activity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        dialog?.dismiss()
        // Any exception from starting settings is caught, so only the dismiss takes effect.
        runCatching {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
