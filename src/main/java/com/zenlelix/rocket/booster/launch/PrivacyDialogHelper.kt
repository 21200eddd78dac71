/*
 * Shows the privacy consent dialog and keeps the stored protocol version in step with the server
 * config. Agreeing records consent in BoosterState2 and saves the current protocolVersion.
 * observeConfig registers a forever observer, so later config updates re-run refreshPrivacyConfig.
 * That method re-prompts with an updated dialog when the server version is higher than the stored
 * one, and declining the re-prompt finishes the top activity and kills the booster.
 */
package com.zenlelix.rocket.booster.launch

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.zenlelix.rocket.base.util.getProcessName
import com.zenlelix.rocket.base.util.isMainProcess
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.security.PolicyDialog
import com.zenlelix.rocket.commonlibrary.security.WifiServiceHook
import com.billy.cc.core.component.CCUtil
import kotlin.jvm.internal.Ref

object PrivacyDialogHelper {

    private fun refreshPrivacyConfig() {
        val privacyConfig = AppStateStore.globalConfig.value?.commonConfig ?: return
        if (!BoosterState2.isPrivacyEnabled()) return

        // A negative stored version means none is recorded yet, so the current one is saved
        // without a prompt; stored 2 with server 3 prompts, stored 3 with server 3 does nothing.
        if (BoosterState2.getStoredProtocolVersion() < 0) {
            BoosterState2.setStoredProtocolVersion(privacyConfig.protocolVersion)
        } else if (BoosterState2.getStoredProtocolVersion() < privacyConfig.protocolVersion) {
            val activity = ActivityUtils.getTopActivity() ?: return
            // checkConfig=false is needed, or showPrivacyDialog would take its early return and
            // never show the dialog.
            showPrivacyDialog(activity, checkConfig = false, updated = true, onCancel = {
                activity.finish()
                BoostServer.INSTANCE.killBooster()
            })
        }
    }

    /**
     * Kept in a field so observeConfig can remove this same instance.
     */
    private val configObserver = Observer<GlobalConfig> { onConfigChanged() }

    private fun onConfigChanged() {
        refreshPrivacyConfig()
    }

    private fun onAgreeClick(
        mDialog: Ref.ObjectRef<PolicyDialog?>,
        onConfirm: ((refreshGame: Boolean) -> Unit)?,
        it: View
    ) {
        BoosterState2.setPrivacyAgreed(true)
        // With no config loaded the version is not saved, but consent is still recorded.
        AppStateStore.globalConfig.value?.commonConfig?.run {
            BoosterState2.setStoredProtocolVersion(protocolVersion)
        }
        mDialog.element?.dismiss()
        // true tells the caller the dialog was accepted; the skipped-dialog path passes false.
        onConfirm?.invoke(true)
    }

    private fun onDisagreeClick(
        mDialog: Ref.ObjectRef<PolicyDialog?>,
        onCancel: (() -> Unit)?,
        it: View
    ) {
        mDialog.element?.dismiss()
        onCancel?.invoke()
    }

    private fun onUserAgreementClick(context: Context, it: View) {
        val uri = BoosterUri().apply {
            appendPath("/to")
            appendQueryParameter("url", UrlConfig.privacyPolicyUrl)
            rebuild()
        }
        BoosterRouter.openUrl(context, uri.getUriString(), Bundle().apply { putBoolean("privacy", true) })
    }

    private fun onPrivacyPolicyClick(context: Context, it: View) {
        val uri = BoosterUri().apply {
            appendPath("/to")
            appendQueryParameter("url", UrlConfig.termsOfServiceUrl)
            rebuild()
        }
        BoosterRouter.openUrl(context, uri.getUriString(), Bundle().apply { putBoolean("privacy", true) })
    }

    private fun onDismiss(di: DialogInterface?) {
        // Runs on every dismissal, since both agree and disagree call dismiss.
        WifiServiceHook.disable()
    }

    fun observeConfig() {
        // Removing first means repeated calls leave one registration.
        AppStateStore.globalConfig.removeObserver(configObserver)
        AppStateStore.globalConfig.observeForever(configObserver)
    }

    fun showPrivacyDialog(
        context: Context,
        checkConfig: Boolean = true,
        updated: Boolean = false,
        onConfirm: ((refreshGame: Boolean) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // When privacy is enabled and checkConfig is set, only the version check runs and no
        // dialog appears.
        if (BoosterState2.isPrivacyEnabled() && checkConfig) {
            refreshPrivacyConfig()
            onConfirm?.invoke(false)
            return
        }
        if (!AppDeviceHelper.isIoRegion()) {
            WifiServiceHook.hookWifiService(context.applicationContext)
            WifiServiceHook.hookWifiService(context)
            // Preset the static process fields of CCUtil through reflection
            runCatching {
                // Each field is set in its own runCatching, so one failure does not stop the other
                // or the dialog.
                CCUtil::class.java.getDeclaredField("curProcessName").apply {
                    isAccessible = true
                    set(null, getProcessName(context, true))
                }
            }
            runCatching {
                CCUtil::class.java.getDeclaredField("isRunningMainProcess").apply {
                    isAccessible = true
                    set(null, isMainProcess(context, true))
                }
            }
        }
        // The listeners are built before the dialog exists, so they reach it through this holder,
        // which is filled after build().
        val mDialog = Ref.ObjectRef<PolicyDialog?>()
        PolicyDialog.Builder(context)
            .apply {
                setUpdated(updated)
                setConfirmListener { onAgreeClick(mDialog, onConfirm, it) }
                setCancelListener { onDisagreeClick(mDialog, onCancel, it) }
                // The privacy-policy listener calls onUserAgreementClick, which opens
                // UrlConfig.privacyPolicyUrl; the user-agreement listener opens termsOfServiceUrl.
                setPrivacyPolicyListener {
                    onUserAgreementClick(context, it)
                }
                setUserAgreementListener {
                    onPrivacyPolicyClick(context, it)
                }
            }
            .let {
                mDialog.element = it.build()
                mDialog.element?.setOnDismissListener {
                    onDismiss(it)
                }
                // Not cancelable, so the back key cannot close it; the user must agree or
                // disagree.
                mDialog.element?.setCancelable(false)
                mDialog.element?.show()
            }
    }
}
