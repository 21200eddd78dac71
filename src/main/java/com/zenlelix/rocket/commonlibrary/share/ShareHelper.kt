package com.zenlelix.rocket.commonlibrary.share

import android.app.Activity
import android.content.Intent
import com.zenlelix.rocket.commonlibrary.bean.jsbridge.ShareParams

/**
 * Shares what a web page hands over (its title, text and link) through the system share sheet.
 */
object ShareHelper {

    /**
     * True when the share sheet was opened.
     */
    fun share(activity: Activity, params: ShareParams): Boolean {
        val text = listOfNotNull(params.title, params.description, params.url).filter { it.isNotEmpty() }.joinToString("\n")
        if (text.isEmpty()) return false
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, params.title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return runCatching {
            activity.runOnUiThread { activity.startActivity(Intent.createChooser(intent, params.title)) }
        }.isSuccess
    }
}
