/*
 * Shows a dialog that cannot be cancelled, for a deactivated user, who can either log out or send
 * a revoke request that reactivates the account. The companion's showDialog checks a shared shown
 * flag and the user's deactivated state, then waits off the main thread. It checks both again on
 * the main thread before building the dialog on whatever activity is then on top. The dismiss
 * listener clears the flag. Inside the dialog, the text comes from ActivateConfig's activeTip or
 * from a string resource, with the deactivated time inserted as coloured HTML.
 */
package com.zenlelix.rocket.moudle.user.frozen.activate

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Window
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonElement
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.user.UserInfoDto
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.requestDataCached
import com.zenlelix.rocket.commonlibrary.network.IApiHelper
import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.network.onFailure
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserDialogFrozenActivateBinding
import com.zenlelix.rocket.moudle.user.features.loginwindow.LoginWindowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.instance

class FrozenActivateDialog(context: Context, val userInfo: UserInfoDto) : Dialog(context) {

    companion object {
        /**
         * Shared by every caller of showDialog, so that path opens at most one dialog at a time.
         * It is set before show and cleared only by the dismiss listener.
         */
        private var dialogShown = false

        fun setDialogShown(value: Boolean) {
            dialogShown = value
        }

        fun isDialogShown(): Boolean {
            return dialogShown
        }

        fun showDialog(dto: UserInfoDto?) {
            if (isDialogShown()) return
            if (dto == null) return
            if (!dto.isDeactivated) return
            // Read before the delay only to choose how long to wait. The dialog itself is attached
            // to the top activity found after the delay.
            val activity = ActivityUtils.getTopActivity()
            GlobalScope.launch {
                // Waits 350 ms when the top activity is a LoginWindowActivity, otherwise 50
                // ms.
                delay(if (activity is LoginWindowActivity) 350 else 50)
                launch(Dispatchers.Main) {
                    val at = ActivityUtils.getTopActivity()
                    if (at != null) {
                        // Checked again on the main thread because another call, or a successful
                        // revoke, may have changed the flag or the user during the delay.
                        if (!isDialogShown() && dto.isDeactivated) {
                            setDialogShown(true)
                            val dialog = FrozenActivateDialog(at, dto)
                            dialog.setOnDismissListener { setDialogShown(false) }
                            dialog.show()
                        }
                    }
                }
            }
        }
    }

    private lateinit var binding: UserDialogFrozenActivateBinding

    // Running revoke request, used to ignore repeated confirm clicks
    private var activeJob: Job? = null

    private val iBriroRexApi: BriroRexApi2 by BaseApplication.instance.di.instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, or requestFeature throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        binding = UserDialogFrozenActivateBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // For example, an activeTip of "Frozen until %s" with deactivatedTime T becomes "Frozen
        // until <font color=#14B9C8>T</font>". Only the literal "%s" is replaced, with no other
        // format handling.
        val desc = if (ActivateConfig.loadConfig()?.activeTip != null) {
            ActivateConfig.loadConfig()?.activeTip?.replace(
                "%s",
                "<font color=#14B9C8>${userInfo.deactivatedTime}</font>"
            )

        } else {
            context.getString(
                R.string.dialog_frozen_activate_desc,
                "<font color=#14B9C8>${userInfo.deactivatedTime}</font>"
            )
        }

        // A null desc is shown as empty text.
        binding.sendTips.text = Html.fromHtml(desc ?: "")
        binding.close.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            // Closing without reactivating logs the user out. The cancel button below does the
            // same.
            UserModule.user.logout()
            dismiss()
        }
        binding.cancel.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            UserModule.user.logout()
            dismiss()
        }
        binding.confirm.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            // Ignores confirm clicks while a revoke request is still running.
            if (activeJob?.isActive == true) {
                return@setOnClickListener
            }

            // Each result collected from the request flow is handled on the main thread, because
            // it shows toasts and dismisses the dialog.
            activeJob = GlobalScope.launch {
                iBriroRexApi.requestDataCached(
                    RequestSource.TAP_TAP,
                    "/account-delete/v1/revoke",
                    null,
                    JsonElement::class.java
                ).collect {
                    launch(Dispatchers.Main) {
                        it.onSuccess {
                            ToastUtils2.showLongRes(R.string.dialog_frozen_activate_success)
                            // Marks the shared user object as active, so a later showDialog call
                            // with it returns early. The session is cleared afterwards.
                            userInfo.isDeactivated = false
                            UserModule.user.clearSession()
                            dismiss()
                        }
                        it.onFailure {
                            // A toast appears only when an error message can be parsed. The dialog
                            // stays open, so the user can tap confirm again.
                            val message = IApiHelper.INSTANCE.parseError(it)
                            if (message != null) {
                                ToastUtils2.showShortText(message)
                            }
                        }
                    }
                }
            }
        }
    }
}
