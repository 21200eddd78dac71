/*
 * Shows one dialog that tells the user how to point another device at the booster's proxy, either
 * through this phone's hotspot or through the Wi-Fi network, and keeps it in step with network and
 * hotspot events. The singleton registers itself once as the boost listener and subscribes to
 * hotspot state. Each show call stores two callbacks that capture that dialog's binding, and those
 * global events reach the open dialog only through them. Dismissing the dialog clears the tracked
 * dialog and both callbacks, so later events do nothing until the next show.
 */
package com.zenlelix.rocket.component.switchboost.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.clearUnderline
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.component.switchboost.R
import com.zenlelix.rocket.component.switchboost.databinding.SwitchConfigDialogBinding
import com.zenlelix.rocket.component.switchboost.helper.ApStateManager
import com.zenlelix.rocket.component.switchboost.helper.WifiApState

/**
 * Because this is an object, the init block runs on first access, so both registrations happen
 * once per process and outlive any single dialog.
 */
internal object SwitchConfigDialog : BoostListener {

    /**
     * Non-null only while a dialog from show is tracked; show uses it to refuse to open a second
     * dialog over a showing one.
     */
    private var currentDialog: Dialog? = null
    /**
     * Replaced on every show and nulled on dismiss, so hotspot events that arrive with no dialog
     * open are ignored.
     */
    private var apStateCallback: ((WifiApState) -> Unit)? = null
    /**
     * Set only when the network config has a Wi-Fi section; otherwise it stays null and
     * disconnects change nothing.
     */
    private var wifiDisconnectCallback: (() -> Unit)? = null

    init {
        BoostServer.INSTANCE.setBoosterListener(this)
        ApStateManager.observeState { dispatchApState(it) }
    }

    private fun dispatchApState(apState: WifiApState) {
        apStateCallback?.invoke(apState)
    }

    /**
     * Dropping the callbacks releases the views they capture and turns later network or hotspot
     * events into no-ops.
     */
    private fun onDialogDismissed(dialog: DialogInterface?) {
        trackDialog(null)
        wifiDisconnectCallback = null
        apStateCallback = null
    }

    /**
     * Passing null only clears the field; a real dialog also gets the dismiss listener that
     * performs the cleanup above.
     */
    private fun trackDialog(dialog: Dialog?) {
        currentDialog = dialog
        dialog?.apply {
            setOnDismissListener { onDialogDismissed(it) }
        }
    }

    /**
     * Only a full loss of connection swaps the Wi-Fi panel to its disconnected view; wifiConnect
     * is not read, and reconnecting does not restore the panel.
     */
    override fun onNetworkChange(connect: Boolean, wifiConnect: Boolean) {
        if (!connect) {
            wifiDisconnectCallback?.invoke()
        }
    }

    /**
     * Returns without showing anything when the context has no activity or a tracked dialog is
     * still showing; the callbacks are installed before the dialog appears.
     */
    fun show(context: Context) {
        val activity = context.findActivity() ?: return
        if (currentDialog?.isShowing == true) return
        val binding = DataBindingUtil.inflate<SwitchConfigDialogBinding>(
                LayoutInflater.from(context),
                R.layout.switch_config_dialog,
                null,
                false
        )
        // 切换tab
        binding.switchConfigDialogConfigAp.setOnClickListener(ApTabClickListener(binding))
        binding.switchConfigDialogConfigWifi.setOnClickListener(WifiTabClickListener(binding))
        // 查看配置教程
        binding.switchConfigDialogDetailedTutorialTv.setOnClickListener(TutorialClickListener(context))

        // 判断是否支持WIFI热点模式，不支持就隐藏WIFI热点-TAB
        val networkConfig = BoostServer.INSTANCE.networkConfig
        if (null != networkConfig?.wifiConfig) {
            binding.switchConfigDialogConfigWifi.show()
            binding.switchConfigDialogMiddleLine.show()
            wifiDisconnectCallback = {
                binding.switchConfigDialogWifiDisconnect.show()
                binding.switchConfigDialogConfigWifiContainerRoot.hide()
            }
            // Wi-Fi config exists but is off, or the device's Wi-Fi is off, so the disconnected
            // view is shown at once instead of waiting for a network event.
            if (networkConfig?.wifiConfig?.isEnable != true || !BoostServer.INSTANCE.isWifiEnabled(context)) {
                wifiDisconnectCallback?.invoke()
            }
        } else {
            binding.switchConfigDialogConfigWifi.hide()
            binding.switchConfigDialogMiddleLine.hide()
        }

        // 开启热点功能区按钮状态监听
        if (!BoostServer.INSTANCE.isApEnabled(context)) {
            binding.switchConfigDialogOpenAp.setUnderlinedText()
            binding.switchConfigDialogOpenAp.setOnClickListener(OpenApClickListener(context))
        }

        // Only the disabled and enabled states change the text; any other state leaves the current
        // style and click listener as they are.
        apStateCallback = {
            if (it == WifiApState.WIFI_AP_STATE_DISABLED) {
                binding.switchConfigDialogOpenAp.setUnderlinedText()
                binding.switchConfigDialogOpenAp.setOnClickListener(OpenApActionClickListener(context))
            } else if (it == WifiApState.WIFI_AP_STATE_ENABLED) {
                binding.switchConfigDialogOpenAp.clearUnderline()
                binding.switchConfigDialogOpenAp.setOnClickListener(ApEnabledClickListener())
            }
        }

        // 填充设备热点信息
        binding.switchConfigDialogApProxyIp.text = networkConfig?.apConfig?.proxyIp
        // The port is turned into a string; for example, a port of 8888 is displayed as "8888".
        binding.switchConfigDialogApPort.text = networkConfig?.apConfig?.proxyPort?.toString()
        // 填充WIFI热点信息
        binding.switchConfigDialogWifiProxyIp.text = networkConfig?.wifiConfig?.proxyIp
        binding.switchConfigDialogWifiProxyPort.text = networkConfig?.wifiConfig?.proxyPort?.toString()
        binding.switchConfigDialogNetworkIp.text = networkConfig?.wifiConfig?.ip
        binding.switchConfigDialogSubnetMask.text = networkConfig?.wifiConfig?.netmask
        binding.switchConfigDialogGateway.text = networkConfig?.wifiConfig?.gateway
        binding.switchConfigDialogPrimaryDns.text = networkConfig?.wifiConfig?.dns

        // 展示弹窗
        val dialog = DialogFactory.showBareDialog(activity, binding.root)
        // The close button needs the created dialog, so it is wired after showBareDialog returns.
        binding.switchConfigDialogClose.setOnClickListener(CloseDialogClickListener(dialog))
        // Must follow showBareDialog so the returned dialog gets the dismiss cleanup and blocks
        // repeat shows.
        trackDialog(dialog)

        // An impression is logged on every show that reaches this point, tagged with the current
        // boosting game id.
        val impEvent = AnalyticsEventBuilder()
        impEvent.setPath(activity.getActivityPage())
        impEvent.setAction("OtherView")
        impEvent.setType("ConsoleGameDlg")
        impEvent.putParam("boosterID", BoostServer.INSTANCE.getBoostingGameId())
        impEvent.logImpression()
    }

    /**
     * The first argument becomes the selected tab, dark and bold; the second is dimmed and
     * regular, and the two tab listeners call this with the arguments swapped.
     */
    private fun selectTab(apTab: TextView, wifiTab: TextView) {
        apTab.setTextColor(ColorUtils.getColor(R.color.GB_Gray_08))
        apTab.typeface = Typeface.DEFAULT_BOLD
        wifiTab.setTextColor(ColorUtils.getColor(R.color.GB_Gray_04))
        wifiTab.typeface = Typeface.DEFAULT
    }

    private class OpenApClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Each listener here first checks ClickThrottle and drops the click when it comes too
            // soon after a previous one.
            if (ClickThrottle.isRapidClick()) return
            PermissionHelper.openWirelessSettings(context)
        }
    }

    private class OpenApActionClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            PermissionHelper.openWirelessSettings(context)
        }
    }

    private class ApEnabledClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
        }
    }

    /**
     * Builds a router URI with path "/to" and UrlConfig.licenseUrl as its url query parameter,
     * then hands it to BoosterRouter.
     */
    private class TutorialClickListener(val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            val boosterUri = BoosterUri()
            boosterUri.appendPath("/to")
            boosterUri.appendQueryParameter("url", UrlConfig.licenseUrl)
            boosterUri.rebuild()
            BoosterRouter.openUrl(context, boosterUri.getUriString())
        }
    }

    /**
     * Dismissing through here fires the dismiss listener, which clears the tracked dialog and
     * callbacks.
     */
    private class CloseDialogClickListener(private val dialog: Dialog?) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            dialog?.dismiss()
        }
    }

    /**
     * Shows the hotspot settings container and hides the Wi-Fi one; WifiTabClickListener below
     * does the reverse.
     */
    private class ApTabClickListener(private val binding: SwitchConfigDialogBinding) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            selectTab(binding.switchConfigDialogConfigAp, binding.switchConfigDialogConfigWifi)
            binding.switchConfigDialogConfigApContainer.show()
            binding.switchConfigDialogConfigWifiContainer.hide()
        }
    }

    private class WifiTabClickListener(private val binding: SwitchConfigDialogBinding) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            selectTab(binding.switchConfigDialogConfigWifi, binding.switchConfigDialogConfigAp)
            binding.switchConfigDialogConfigApContainer.hide()
            binding.switchConfigDialogConfigWifiContainer.show()
        }
    }

}
