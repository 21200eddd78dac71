/*
 * Shows the TapBox import prompt for a game and turns the user's choice into permission requests,
 * navigation, notice suppression and analytics events. All of it runs in a coroutine on the main
 * dispatcher, which inflates the layout, shows the dialog, binds the listeners and then logs the
 * impression. Confirming dismisses the dialog and calls onConfirm at once, while the permission
 * chain that may install the app and opens the import page finishes in its own callbacks.
 */
package com.zenlelix.rocket.component.tapbox.dialog.helper

import android.app.Activity
import android.os.Bundle
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.download.action.isSandboxEnabled
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.InstallPermissionHelper
import com.zenlelix.rocket.component.tapbox.databinding.TapboxDialogImportBinding
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.tap.common.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object TapBoxDialogHelper {

    fun showImportDialog(
        activity: Activity, gameBean: GameBean,
        onConfirm: () -> Unit, onCancel: () -> Unit
    ) {
        // MainScope runs on the main dispatcher, so inflating views and showing the dialog happen
        // on the UI thread whichever thread calls this.
        MainScope().launch {
            val binding = TapboxDialogImportBinding.inflate(activity.layoutInflater)
            val dialog = DialogFactory.showBareDialog(activity, binding.root)

            // Games with the sandbox enabled get a different explanation text; otherwise the
            // layout's default text stays.
            if (gameBean.isSandboxEnabled()) {
                binding.contentText.setText(R.string.tap_booster_import_tapbox_translate_tips)
            }

            binding.checkContainer.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                // The selection flag holds the checkbox state: it picks the drawable here and is
                // read later by both buttons.
                binding.checkImage.isSelected = !binding.checkImage.isSelected
                if (binding.checkImage.isSelected) {
                    binding.checkImage.setImageResource(R.drawable.ic_gb_oval_checkbox_on)
                } else {
                    binding.checkImage.setImageResource(R.drawable.ic_gb_oval_checkbox_off)
                }
            }

            binding.confirmButton.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                // Needs storage and install permissions before opening the sandbox import page
                PermissionHelper.requestPermission("STORAGE") {
                    // This runs inside the storage permission callback, with shouldVerification
                    // set; the app is installed and the import event logged only when an update is
                    // available, but the import page is opened either way.
                    InstallPermissionHelper.requestInstallPermission(activity, shouldVerification = true){
                        if (TapPackageManager.getInstance().isUpdateAvailable(gameBean.getPackageName())) {
                            TapPackageManager.getInstance().installExistingApp(activity, gameBean.getPackageName() ?: "")
                            val importBuilder = AnalyticsEventBuilder().apply {
                                setPath(activity.getActivityPage())
                                setAction("ImportSandBox")
                                setType("Game")
                                setIdentify(gameBean.appId.toString())
                            }
                            importBuilder.logPerform()
                        }
                        val uri = BoosterUri().apply {
                            appendPath("/tapbox/new")
                            rebuild()
                        }.getUriString()
                        BoosterRouter.openUrl(activity, uri, Bundle().apply {
                            putBoolean("key.tapBox.need.check.plugin", true)
                        })
                    }
                }
                // These steps run right after the permission request is issued, without waiting
                // for its callbacks, so the dialog closes and onConfirm fires whether or not those
                // callbacks ever run.
                dialog?.dismiss()
                onConfirm()
                val builder = AnalyticsEventBuilder()
                builder.apply {
                    setPath(activity.getActivityPage())
                    setAction("OtherClick")
                    setType("SandBoxClick")
                    setIdentify(gameBean.appId.toString())
                    // is_not_notice records the checkbox state on confirm, but only the cancel
                    // path acts on it.
                    putParam("is_not_notice", binding.checkImage.isSelected)
                }
                builder.logClick()
            }

            binding.cancelButton.setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                dialog?.dismiss()
                // A checked box on cancel turns off this notice for the game's package through
                // BoosterState2.
                if (binding.checkImage.isSelected) {
                    BoosterState2.disableNoticeFor(gameBean.getPackageName())
                }
                onCancel()
            }

            val builder = AnalyticsEventBuilder().apply {
                setPath(activity.getActivityPage())
                setAction("OtherView")
                setIdentify(gameBean.appId.toString())
                setType("SandBoxDialog")
            }
            builder.logImpression()
        }
    }

}
