/*
 * Click handler that closes the dialog and opens the system app-details screen for this app. If
 * that fails, it tries the general settings screen instead.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class OpenAppDetailsClickListener(
    private val dialog: Dialog?,
    private val activity: Activity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        // The dialog is dismissed before the launch, so it closes even when both launches fail.
        dialog?.dismiss()
        runCatching {
            val intent = Intent()
            // NEW_TASK lets the settings screen start as a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The data URI has the form package:<this app's package name>, so the details screen
            // opens for this app.
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }.onFailure {
            // Fall back to the general settings screen
            runCatching {
                // A failure here is caught as well, so the click then only closes the dialog.
                activity.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }
}
