/*
 * Shows at most one account-migration dialog at a time, for a user whose UserInfoDto has migrate
 * set. Confirm opens the migration URL and cancel logs the user out. The shared migrating flag is
 * checked before the delay and again on the main thread. It is set just before the dialog is shown
 * and cleared by either button.
 */
package com.zenlelix.rocket.moudle.user.migrate

import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MigrateHelper {

    @JvmStatic
    var migrating = false

    fun showDialog(dto: UserInfoDto?) {
        // Returns at once for a null dto, for a dto whose migrate is false, or while a dialog is
        // already showing.
        if (migrating || dto == null || !dto.migrate) {
            return
        }
        // Captured before the delay only to choose how long to wait. After the wait, the dialog
        // uses whichever activity is on top, which may be a different one.
        val currentActivity = ActivityUtils.getTopActivity()
        GlobalScope.launch {
            // Waits 350 ms when starting from LoginWindowActivity and 50 ms otherwise, then reads
            // ActivityUtils.getTopActivity() again on the main thread.
            if (currentActivity is LoginWindowActivity) {
                delay(350)
            } else {
                delay(50)
            }
            launch(Dispatchers.Main) {
                val current = ActivityUtils.getTopActivity()
                if (current != null) {
                    // Checked again because another call may have shown a dialog during the delay.
                    // This block runs on the main thread, so the check and the set below are not
                    // interleaved with other main-thread blocks.
                    if (!migrating && dto.migrate) {
                        migrating = true
                        // Both buttons clear migrating, so a later showDialog can show the dialog
                        // again. Cancel first asks the user service, if one exists, to log out.
                        DialogFactory.showDialog(
                            activity = current,
                            title = current.getString(R.string.dialog_migrate_title),
                            message = current.getString(R.string.dialog_migrate_content),
                            confirmText = current.getString(R.string.dialog_migrate_submit),
                            cancelText = current.getString(R.string.dialog_migrate_cancel),
                            onConfirm = {
                                migrating = false
                                BoosterRouter.openUrl(current, UrlConfig.migrateUrl())
                            },
                            cancel = {
                                UserRouter.getUserService()?.logout()
                                migrating = false
                            }
                        )
                    }
                }
            }
        }
    }
}
