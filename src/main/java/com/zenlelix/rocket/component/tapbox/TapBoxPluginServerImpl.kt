/*
 * Gates and wraps a game launch in the sandbox add-on. checkLaunch returns false after sending the
 * user to the plugin screen, the permission guide or a toast, and true when the launch may go on.
 * launchGame may show a translate-intro dialog that leads to onContinue, either directly or after
 * a purchase flow. cleanUp may show a bind-account prompt before continuing. TapBoxRepo.INSTANCE
 * holds the shared state: the two skip-dialog choices and whether a boost has happened. The
 * service fields are resolved from the application's DI container.
 */
package com.zenlelix.rocket.component.tapbox

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxLauncher
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.component.tapbox.databinding.TapboxDialogTranslateIntroBinding
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivity
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivityArgs
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.repo.TapBoxRepo
import com.zenlelix.rocket.packagemanager.TapPackageManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

class TapBoxPluginServerImpl : SandboxLauncher {

    /**
     * The `by ... instance()` delegation resolves each service from the DI container when the
     * property is first read, not when the object is built.
     */
    private val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()

    private val iPaymentServer: IPaymentServer by BaseApplication.instance.di.instance()

    private val iUserDataServer: CardTypeProvider by BaseApplication.instance.di.instance()

    private val iGameDataServer: GameRepositoryProvider by BaseApplication.instance.di.instance()

    override fun checkLaunch(context: Context, gameBean: GameBean, install: Boolean): Boolean {
        // A null plugin list is treated as empty, so the prerequisite check still runs.
        val plugins = TapBoxPluginHelper.plugins ?: emptyList()
        if (install) {
            // Only these two results block the launch; any other result falls through to the final
            // `return true`.
            when (TapBoxPluginHelper.checkPrerequisites(plugins, gameBean)) {
                TapBoxPluginHelper.InstallCheckResult.GMS_NOT_INSTALLED -> {
                    // The two blocking branches open the same plugin screen and differ only in the
                    // first constructor argument and the toast text.
                    TapBoxPluginActivity.start(
                        context, TapBoxPluginActivityArgs(false, true)
                    )
                    ToastUtils2.showShortRes(R.string.tapbox_plugin_no_gms_toast)
                    return false
                }
                TapBoxPluginHelper.InstallCheckResult.EXT_PERMISSION_NOT_GRANTED -> {
                    TapBoxPluginActivity.start(
                        context, TapBoxPluginActivityArgs(true, true)
                    )
                    ToastUtils2.showShortRes(R.string.tapbox_plugin_no_ext_or_permission_toast)
                    return false
                }
                else -> {
                }
            }
        } else { // 直接启动盒子
            // When not installing, the launch is blocked only if the add-on package is installed
            // but the sandbox reports it is not enabled. If the package is missing, the method
            // returns true.
            val tapBoxPackageName = sandboxEnvironment.getAddonPackageName()
            val tapBoxInstallNotEnable = TapPackageManager.lazyInstance
                .isPackageInstalled(tapBoxPackageName) && !sandboxEnvironment.isEnabled()
            if (tapBoxInstallNotEnable) {
                // 只有在盒子已安装 但没有未获得相关权限的状态下才需要拉权限，如果根本没安装盒子相关插件也不需要
                val url = BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter(
                        "url",
                        AppStateStore.globalConfig.value?.innerUrlConfig?.tapBoxPermissionGuideUrl
                    )
                    rebuild()
                }

                BoosterRouter.openUrl(context, url.getUriString())
                ToastUtils2.showShortRes(R.string.tapbox_plugin_grant_ext_permission_toast)
                return false
            }
        }
        return true
    }

    override fun launchGame(context: Context, gameBean: GameBean, onContinue: () -> Unit) {
        // 未勾选不再提示时，沙盒启动前展示翻译拓展说明
        val lifecycleOwner = context as? FragmentActivity
        // The dialog needs a FragmentActivity for its lifecycle. When the context is not one, or
        // the user chose to skip the intro, the launch continues at once.
        if (TapBoxRepo.INSTANCE.isSkipBootWithTranslateIntro() || lifecycleOwner == null) {
            onContinue()
            return
        }

        val binding = TapboxDialogTranslateIntroBinding.inflate(LayoutInflater.from(context))
        val dialog = DialogFactory.showBareDialog(lifecycleOwner, binding.root)

        // The checkbox state lives only in `isSelected` on the image. The confirm and cancel
        // handlers read it from there.
        binding.checkContainer.setOnClickListener {
            // Rapid repeated taps are dropped so the selection does not flip twice.
            if (ClickThrottle.isRapidClick()) return@setOnClickListener

            binding.checkImage.apply {
                isSelected = !isSelected
                val drawable = if (isSelected) {
                    R.drawable.ic_gb_oval_checkbox_on
                } else {
                    R.drawable.ic_gb_oval_checkbox_off
                }
                setImageResource(drawable)
            }
        }

        binding.confirmButton.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener

            // The "don't show again" choice is saved before the dialog closes and before any
            // purchase starts.
            TapBoxRepo.INSTANCE.setSkipBootWithTranslateIntro(binding.checkImage.isSelected)
            AnalyticsEventBuilder().apply {
                setPath(lifecycleOwner.getActivityPage())
                setAction("OtherClick")
                setType("BoxTranslateClick")
                setIdentify(gameBean?.appId?.toString())
                putParam("is_not_notice", binding.checkImage.isSelected)
            }.logClick()

            dialog?.dismiss()

            // The card type comes from the current value of the observed card type. A null value
            // gives a null cardType, which takes the purchase branch below.
            val cardType = iUserDataServer.observeCardType().value?.let { detectCardType(it) }

            when (cardType) {
                // For MOBILE_VIP, the remote repo flag is set for the game's package name, or for
                // "" when that is null, and the launch continues with no purchase.
                VipCard.CardType.MOBILE_VIP -> {
                    iGameDataServer.getRemoteGameRepo()
                        .setFlag(gameBean?.getPackageName() ?: "", true)
                    onContinue()
                }
                else -> {
                    // The purchase runs in the activity's lifecycleScope, so collection stops when
                    // the activity is destroyed.
                    lifecycleOwner.lifecycleScope.launch {
                        iPaymentServer.purchaseWithExtras(
                            lifecycleOwner,
                            PayFailReason.TAP_BOX_TRANSLATE_EXPIRED,
                            hashMapOf(
                                "identify" to gameBean?.appId?.toString(), "trigger" to "SandBoxTranslate"
                            )
                        ).collect {
                            // Loading emissions are skipped. For example, a result with data code
                            // 5 returns without calling onContinue. Code 0 sets the package flag
                            // and then continues. Any other non-loading result continues without
                            // setting the flag.
                            if (it !is Resource.Loading) {
                                if (it.data?.code == 5) return@collect
                                if (it.data?.code == 0) {

                                    iGameDataServer.getRemoteGameRepo()
                                        .setFlag(gameBean?.getPackageName() ?: "", true)
                                }
                                onContinue()
                            }
                        }
                    }
                }
            }
        }
        // Cancel saves the checkbox choice and continues straight away, with no card check and no
        // purchase.
        binding.cancelButton.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            TapBoxRepo.INSTANCE.setSkipBootWithTranslateIntro(binding.checkImage.isSelected)
            dialog?.dismiss()
            onContinue()
        }

        // Logs the impression once, after the listeners are set up, when the dialog is shown.
        AnalyticsEventBuilder().apply {
            setPath(lifecycleOwner.getActivityPage())
            setAction("OtherView")
            setIdentify(gameBean?.appId?.toString())
            setType("BoxTranslateDialog")
        }.logImpression()
    }

    override fun cleanUp(context: Context, onContinue: () -> Unit) {
        // 只有在启动了盒子的情况下才要显示需要引导用户绑定Tapbox账号
        if (TapBoxRepo.INSTANCE.hasBoosted() && !TapBoxRepo.INSTANCE.isSkipBindAccountDialog()) {
            // With no reachable activity, the method returns without calling onContinue.
            val activity = context.findActivity() ?: return
            // The Ref holds the dialog so that the cancel lambda, created before
            // showSingleChoiceDialog returns, can dismiss it later.
            val checkBoxDialog = Ref.ObjectRef<DialogInterface>()
            // Since the dialog does not dismiss itself, confirm saves the opt-out and opens the
            // guide if one is configured, but neither closes the dialog nor calls onContinue.
            // Cancel dismisses the dialog, saves the opt-out and continues.
            checkBoxDialog.element = DialogFactory.showSingleChoiceDialog(
                activity = activity,
                title = context.getString(R.string.tapbox_bind_account_tips_dialog_title),
                contentText = context.getString(R.string.tapbox_bind_account_tips_dialog_content),
                confirmText = context.getString(R.string.tapbox_bind_account_tips_dialog_guide),
                cancelText = context.getString(R.string.tapbox_bind_account_tips_dialog_continue_boost),
                tipsStatus = false,
                tipsText = context.getString(R.string.dialog_common_not_remind_again),
                confirmUnit = { isCheck ->
                    TapBoxRepo.INSTANCE.setSkipBindAccountDialog(isCheck)
                    AppStateStore.globalConfig.value?.innerUrlConfig?.tapboxBindAccountGuideUrl?.let { url ->
                        val uri = BoosterUri().apply {
                            // This route has the same "/to" shape as the one in checkLaunch, but
                            // it is built only when the bind-account guide URL exists.
                            appendPath("/to")
                            appendQueryParameter("url", url)
                            rebuild()
                        }

                        BoosterRouter.openUrl(context, uri.getUriString())
                    }
                },
                cancelUnit = { isCheck ->
                    checkBoxDialog.element?.dismiss()
                    TapBoxRepo.INSTANCE.setSkipBindAccountDialog(isCheck)
                    onContinue()
                },
                needDismiss = false,
            )
        } else {
            // This path applies when no boost has happened or the user has opted out of the
            // prompt.
            onContinue()
        }
    }

}
