/*
 * Puts a confirmation dialog in front of a download while the device is on mobile data. Without an
 * Activity context the callback runs right away. No cancel action is passed to the dialog, so
 * declining runs nothing from this call.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.tap.common.R

object MobileDownloadHelper {
    fun confirmMobileDownload(context: Context?, continueBack: () -> Unit) {
        val activity = context as? Activity ?: run {
            continueBack()
            return
        }
        // On mobile data, `continueBack` is given only to the dialog's continue
        // button. Otherwise it runs at once.
        if (NetworkUtils.isMobileData()) {
            DialogFactory.showButtonsDialog(activity, null,
                    activity.getString(R.string.download_mobile_click_download_msg),
                    activity.getString(R.string.download_mobile_click_download_continue),
                    activity.getString(R.string.alertRegionListButtonTextCancel),
                    onConfirm = {
                        continueBack()
                    })
        } else {
            continueBack()
        }
    }
}
