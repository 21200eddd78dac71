/*
 * Gates an action behind ID-card verification. When a check is requested, it fetches the user's
 * ID-card status, then runs the callback, shows an anti-addiction notice for teens, or offers a
 * confirm dialog that opens a verification web page. Both dialog paths share one weak reference to
 * the last dialog shown, so a new dialog is not stacked over one that is still showing. Dialogs
 * are posted to the activity's decor view, so they are built on the UI thread.
 */
package com.zenlelix.rocket.moudle.user.features.loginwindow

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.zenlelix.rocket.commonlibrary.extension.findTopCommonActivity
import com.zenlelix.rocket.commonlibrary.global.GlobalStateHolder
import com.zenlelix.rocket.commonlibrary.view.CommonDialog
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserComponent
import com.zenlelix.rocket.moudle.user.features.tap.webview.TapWebActivity
import java.lang.ref.WeakReference

object LoginDialogManager {
    /**
     * Weak so the manager does not keep a closed dialog, or its activity, alive. It is cleared on
     * cancel or when the web page returns.
     */
    private var dialogRef: WeakReference<Dialog>? = null

    fun checkLoginGate(
        context: Context?,
        callId: String?,
        needCheckIdCard: Boolean,
        alwaysShow: Boolean,
        checkTeen: Boolean,
        from: String,
        back: (callId: String?) -> Unit
    ) {
        // With no check requested, or no context, the callback runs at once with the unchanged
        // callId.
        if (!needCheckIdCard || context == null) {
            back(callId)
            return
        }

        UserComponent.getInstance().fetchIDCard { isSuccess: Boolean, isTeen: Boolean ->
            if (isSuccess && checkTeen && isTeen) {
                showAntiAddictionDialog(context)
                return@fetchIDCard
            }

            if (isSuccess) {
                back(callId)
            }

            // With alwaysShow, a successful fetch runs back above and still shows the dialog. A
            // failed fetch shows the dialog only.
            if (alwaysShow || isSuccess.not()) {
                // Falls back to the top activity when context is not an Activity. If there is
                // none, nothing is shown and back is not called.
                val activity = context as? Activity ?: findTopCommonActivity()
                activity ?: return@fetchIDCard

                activity.window.decorView.post {
                    val existing = dialogRef?.get()
                    // Skips the ID dialog while it or the anti-addiction notice is still showing,
                    // since both use the same reference.
                    if (dialogRef != null && existing?.isShowing == true) {
                        return@post
                    }
                    val title = activity.getString(R.string.tap_booster_id_card_verify_title)
                    // "byDownload" selects download-specific wording, and any other value gets the
                    // general text.
                    val message = when (from) {
                        "byDownload" ->
                            activity.getString(R.string.tap_booster_id_card_verify_desc_download)

                        else ->
                            activity.getString(R.string.tap_booster_id_card_verify_desc)
                    }
                    val confirm = activity.getString(R.string.tap_booster_id_card_verify_submit)
                    val cancel = activity.getString(R.string.loginPageButtonTextCancel)
                    val dialog = CommonDialog.showConfirmDialog(
                        activity,
                        title,
                        message,
                        confirm,
                        cancel,
                        true,
                        {
                            // A missing config chain yields an empty URL through orEmpty.
                            val url = GlobalStateHolder.getGlobalConfig().value
                                ?.getInnerUrlConfig()?.getTapCertifyIdCardUrl().orEmpty()
                            // The page's result decides the path: a checked teen result shows the
                            // notice instead of calling back.
                            TapWebActivity.open(context, callId, url) { shouldCheck: Boolean, isTeen: Boolean, callId ->
                                dialogRef?.clear()
                                dialogRef = null
                                if (shouldCheck && checkTeen && isTeen) {
                                    showAntiAddictionDialog(context)
                                    return@open
                                }
                                back(callId)
                            }
                        },
                        {
                            // Cancelling still calls back with the original callId.
                            dialogRef?.clear()
                            dialogRef = null
                            back(callId)
                        }
                    )
                    dialogRef = WeakReference(dialog)
                }
            }
        }
    }

    private fun showAntiAddictionDialog(context: Context) {
        val act = context as? Activity ?: findTopCommonActivity()

        act ?: return

        act.window.decorView.post { showAntiAddictionDialogNow(act) }
    }

    private fun showAntiAddictionDialogNow(ctx: Activity) {
        val alreadyExist = dialogRef?.get()
        // Same guard as the ID dialog, using the shared reference.
        if (dialogRef != null && alreadyExist?.isShowing == true) {
            return
        }

        val title = ctx.getString(R.string.tap_booster_anti_addiction_title)
        val message = ctx.getString(R.string.tap_booster_anti_addiction_desc_download)
        val ok = ctx.getString(R.string.tap_booster_receive_fresh_return_reward_success_confirm)
        val dialog = CommonDialog.showConfirmDialog(ctx, title, message, ok, "", true)
        // Stored so later requests see this notice as the showing dialog.
        dialogRef = WeakReference(dialog)
    }

}
