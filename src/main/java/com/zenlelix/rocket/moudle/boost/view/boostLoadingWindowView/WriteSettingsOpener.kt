/*
 * Opens the system write-settings screen for this app's package; runCatching swallows any failure,
 * such as no activity handling the intent.
 */
package com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class WriteSettingsOpener(private val act: Activity): () -> Unit {
    override fun invoke() {
        runCatching {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:" + act.packageName)
            act.startActivity(intent)
        }
    }
}
