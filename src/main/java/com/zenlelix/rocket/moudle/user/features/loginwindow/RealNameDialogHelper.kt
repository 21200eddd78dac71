package com.zenlelix.rocket.moudle.user.features.loginwindow

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.features.tap.webview.TapWebActivity
import java.lang.ref.WeakReference

/**
 * Holds at most one dialog reference, shared by the ID-card prompt and the anti-addiction notice,
 * so neither opens while the other is on screen. The reference is weak so this object never keeps
 * a dismissed dialog or its activity alive.
 */
object RealNameDialogHelper {
    private var dialogRef: WeakReference<Dialog>? = null

    private fun Activity.showAntiAddictionDialog() {
        this.run {
            // Another dialog is already up, so this one is dropped rather than stacked on top.
            if (dialogRef?.get()?.isShowing == true) {
                return@run
            }

            val dialog = DialogFactory.showDialog(
                activity = this,
                title = getString(R.string.tap_booster_anti_addiction_title),
                message = getString(R.string.tap_booster_anti_addiction_desc_download),
                confirmText = getString(R.string.tap_booster_receive_fresh_return_reward_success_confirm),
                cancelText = "",
                cancelable = true
            )
            dialogRef = WeakReference(dialog)
        }
    }

    @JvmName("postShowDialogOnContext")
    private fun Context.postShowDialog() {
        postShowDialog(this)
    }

    /**
     * View.post runs the show on the UI thread after the current message, whatever thread the
     * session callback used.
     */
    private fun postShowDialog(context: Context) {
        // Falls back to the top activity when the context is not an activity
        (context as? Activity ?: findTopActivity())
            ?.let { activity ->
                activity.window.decorView.post { activity.showAntiAddictionDialog() }
            }
    }

    /**
     * 检查用户是否认证身份证
     * @param context 当前执行的上下文
     */
    fun checkRealName(
        context: Context?,
        callId: String,
        needCheck: Boolean,
        showDialog: Boolean,
        needAgeVerification: Boolean,
        from: String,
        back: (String) -> Unit
    ) {
        // A null context or needCheck == false skips the check and reports callId straight away.
        context?.takeIf { needCheck }
            ?.also { ctx ->
                UserModule.user.fetchIDCard { isAuth, isYoung ->
                    if (isAuth && needAgeVerification && isYoung) {
                        ctx.postShowDialog()
                    } else {
                        // Verified users get the callback right away, before any prompt that
                        // showDialog may add.
                        if (isAuth) {
                            back(callId)
                        }
                        // Unverified users always see the prompt; verified users see it only when
                        // showDialog is set.
                        if (showDialog || !isAuth) {
                            val activity = ctx as? Activity ?: findTopActivity()
                            activity?.also { act ->
                                act.window.decorView.post {
                                    if (dialogRef?.get()?.isShowing == true) {
                                        return@post
                                    }
                                    val dialog = DialogFactory.showDialog(
                                        activity = act,
                                        title = act.getString(R.string.tap_booster_id_card_verify_title),
                                        message = when (from) {
                                            "byDownload" -> act.getString(R.string.tap_booster_id_card_verify_desc_download)
                                            "byPurchase" -> act.getString(R.string.tap_booster_id_card_verify_desc_purchase)
                                            else -> act.getString(R.string.tap_booster_id_card_verify_desc)
                                        },
                                        confirmText = act.getString(R.string.tap_booster_id_card_verify_submit),
                                        cancelText = act.getString(R.string.loginPageButtonTextCancel),
                                        cancelable = true,
                                        onConfirm = {
                                            val url = AppStateStore.globalConfig.value
                                                ?.innerUrlConfig?.tapCertifyIdCardUrl.orEmpty()
                                            TapWebActivity.open(ctx, callId, url) { isAuthenticated, isMinor, key ->
                                                dialogRef?.clear()
                                                // Cleared so the next check is not blocked by the
                                                // guard above.
                                                dialogRef = null
                                                if (isAuthenticated && needAgeVerification && isMinor) {
                                                    ctx.postShowDialog()
                                                } else {
                                                    // The key returned by the web page is reported, not
                                                    // the original callId.
                                                    if (!isAuth) {
                                                        back(key ?: callId)
                                                    }
                                                }
                                            }
                                            AnalyticsEventBuilder().apply {
                                                setAction("OtherClick")
                                                setType("RealNameClick")
                                            }.logClick()
                                        },
                                        cancel = {
                                            dialogRef?.clear()
                                            dialogRef = null
                                            if (!isAuth) {
                                                back(callId)
                                            }
                                        }
                                    )
                                    // Logged once per dialog actually shown; a blocked show logs
                                    // nothing.
                                    AnalyticsEventBuilder().apply {
                                        setPath(act.activityPage)
                                        setAction("OtherView")
                                        setType("RealNameDialog")
                                        val trigger = when (from) {
                                            "byDownload" -> "GameDownload"
                                            "byPurchase" -> "Purchase"
                                            else -> "GameBoost"
                                        }
                                        putParam("trigger", trigger)
                                    }.logImpression()
                                    dialogRef = WeakReference(dialog)
                                }
                            }
                        }
                    }
                }
            }
            ?: back(callId)
    }
}
