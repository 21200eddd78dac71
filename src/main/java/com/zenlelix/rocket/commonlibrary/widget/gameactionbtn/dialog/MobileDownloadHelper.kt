/*
 * Asks the user for confirmation before a download when NetworkUtils.f() returns true, and
 * otherwise continues straight on. continueBack runs either at once or only from the dialog's
 * confirm button.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.dialog

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.zenlelix.rocket.commonlibrary.view.CommonDialog
import com.zenlelix.rocket.tap.common.R

internal object MobileDownloadHelper {

    fun confirmMobileDownload(context: Context?, continueBack: () -> Unit) {
        val top = context as? Activity
        if (top == null || !NetworkUtils.f()) {
            continueBack.invoke()
            return
        }
        // Cancelling the dialog leaves continueBack uncalled, so the download does not go ahead.
        CommonDialog.showConfirmDialog(
            context = top,
            title = null,
            msg = top.getString(R.string.download_mobile_click_download_msg),
            btn = top.getString(R.string.download_mobile_click_download_continue),
            cancelBtn = top.getString(R.string.alertRegionListButtonTextCancel),
            clickListener = {
                continueBack.invoke()
            }
        )
    }
}
