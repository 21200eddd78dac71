/*
 * Builds a developer screen that shows build, push, SDK and process details. It wires buttons for
 * logs, crash records, URL routing, APK sideloading, log-level and sandbox-provider choice, and
 * test actions on the signed-in user's data. initData runs once to fill the labels and attach
 * listeners through the setup helpers, and onResume refreshes the overlay-permission line each
 * time the screen returns. User-data actions go from a list dialog into InputDialogClickListener,
 * which either asks for a number first or calls DebugViewModel directly, collecting each returned
 * flow in lifecycleScope. Files chosen through filePickerLauncher reach handlePickedFiles, which
 * installs each one as an APK.
 */
package com.zenlelix.rocket.component.debug

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.UriUtils
import com.zenlelix.rocket.R
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.booster.LogLevel
import com.zenlelix.rocket.commonlibrary.bean.sandbox.TranslateProvider
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.blankj.utilcode.util.ToastUtils
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.constants.ProductNameHolder
import com.zenlelix.rocket.commonlibrary.constants.TimestampHolder
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.InstallPermissionHelper
import com.zenlelix.rocket.component.debug.crash.CrashLogActivity
import com.zenlelix.rocket.component.debug.sfi.SFIActivity
import com.zenlelix.rocket.component.debug.assistant.DebugViewModel
import com.zenlelix.rocket.databinding.ActivityDebugBinding
import com.zenlelix.rocket.packagemanager.TapPackageManager
import com.zenlelix.rocket.push.XGPushHelper
import android.content.DialogInterface
import android.text.InputType
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxDataStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.kodein.di.instance

class DebugActivity : CommonBaseActivity<ActivityDebugBinding>() {

    /**
     * Maps the index of the tapped row in the action list built in setupUserDataAction to a
     * DebugViewModel call, so that array's order and these indices must stay aligned: index 3 is
     * the fourth label and leads to boosterDailyRecord.
     */
    private class InputDialogClickListener(
            private val activity: DebugActivity
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (which) {
                // Options that need a numeric value from the user
                0, 1, 2, 3, 6, 7 -> {
                    // Closes the list dialog first so only the number-input dialog stays on
                    // screen.
                    dialog?.dismiss()
                    val editText = EditText(activity)
                    // The signed flag allows a leading minus, which options 0 to 2 use to take
                    // time away instead of adding it.
                    editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                    editText.maxLines = 1
                    val title = when (which) {
                        0, 1, 2 -> "输入时长"
                        3 -> "输入天数"
                        6, 7 -> "输入时间"
                        else -> ""
                    }
                    val msg = when (which) {
                        0, 1, 2 -> "正数为加，负数为减少；单位：天"
                        3 -> "生成本周内的加速记录天数，不包含当天；单位：天"
                        6, 7 -> "时间秒级时间戳；单位：秒"
                        else -> ""
                    }
                    // Timestamp options start from the current time in epoch seconds, for example
                    // 1234567890123 ms / 1000 gives "1234567890"; other options start empty.
                    editText.setText(if (which == 6 || which == 7) (System.currentTimeMillis() / 1000).toString() else null)
                    DialogFactory.showDialog(activity, title, msg, "确定", "取消",
                            contentView = editText,
                            onConfirm = {
                                activity.lifecycleScope.launch {
                                    // Empty or unparsable input, such as a lone "-", yields null
                                    // and ends the coroutine without calling the view model.
                                    val value = editText.text.toString().toLongOrNull() ?: return@launch
                                    when (which) {
                                        0 -> {
                                            // Long.toInt keeps only the low 32 bits, so entries
                                            // outside the Int range wrap around; the empty collect
                                            // is what runs the flow, and its values are discarded.
                                            activity.viewModel.addFreeTime(value.toInt()).collect { }
                                        }
                                        1 -> {
                                            activity.viewModel.addPaidMobileTime(value.toInt()).collect { }
                                        }
                                        2 -> {
                                            activity.viewModel.addPaidComputerTime(value.toInt()).collect { }
                                        }
                                        3 -> {
                                            activity.viewModel.boosterDailyRecord(value.toInt()).collect { }
                                        }
                                        6 -> {
                                            // Timestamps are passed as Long with no narrowing,
                                            // unlike the day counts above.
                                            activity.viewModel.userCreateTime(value).collect { }
                                        }
                                        7 -> {
                                            activity.viewModel.userUpdateTime(value).collect { }
                                        }
                                    }
                                }
                            })
                }
                else -> {
                    // Rows 4, 5, 8 and 9 need no input and run at once; any other index matches no
                    // branch and does nothing.
                    activity.lifecycleScope.launch {
                        when (which) {
                            4 -> {
                                activity.viewModel.boosterWeeklyRecord().collect { }
                            }
                            5 -> {
                                activity.viewModel.delActivityUserRecord().collect { }
                            }
                            8 -> {
                                activity.viewModel.userInfo().collect { }
                            }
                            9 -> {
                                activity.viewModel.resetEncourageAD().collect { }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Saves the provider at the chosen spinner position to the given store, so adapter rows must
     * follow the order of translateProviders.
     */
    private class SandboxItemSelectedListener(
            private val sandboxStore: SandboxDataStore,
            private val translateProviders: Array<TranslateProvider>
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            sandboxStore.saveConfig(translateProviders[position])
        }

        /**
         * Leaving the selection empty keeps the last saved provider.
         */
        override fun onNothingSelected(parent: AdapterView<*>) {}

    }


    /**
     * Created on first use, which happens inside the dialog listener.
     */
    private val viewModel: DebugViewModel by lazy { DebugViewModel() }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to run
     * before the activity is started; the callback receives the picked content URIs.
     */
    private val filePickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { handlePickedFiles(it) }

    override fun getContentViewId(): Int = R.layout.activity_debug

    override fun getTitleText(): String = "开发者模式"

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.tvSdk.text = "SDK: ${BoostServer.INSTANCE.getSdkVersion()}"
        binding.tvDebugPushInstallationIdId.text = "推送InstallationID：${XGPushHelper.getToken()}"
        // Long-pressing the push ID copies it to the clipboard.
        binding.tvDebugPushInstallationIdId.setOnLongClickListener {
            // Returning true consumes the long press even when a rapid repeat is ignored.
            if (ClickThrottle.isRapidClick()) return@setOnLongClickListener true
            //获取剪贴板管理器：
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("BriroRex", XGPushHelper.getToken())
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)

            ToastUtils.showShort("已复制")
            true
        }
        binding.tvVersion.text = "VersionName: 5.7.1 | VersionCode: 507011000 | Flavor: CNRelease | BuildTime: ${getString(R.string.build_time)} | Channel: ${ChannelManager.getChannel()} | Level: ${ChannelManager.getLevel()} | PatchVersion: ${TimestampHolder.timestamp}"
        binding.btnLog.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            BoostServer.INSTANCE.openLogScreen(this)
        }
        binding.btnCrash.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            startActivity(Intent(this, CrashLogActivity::class.java))
        }
        // Stores the debug flag and shows the level panel only while it is on.
        binding.debugSwitch.setOnCheckedChangeListener { _, isChecked ->
            MmkvStore.getDefaultStore().putBoolean("key_mmkv_debug_open", isChecked)
            when (isChecked) {
                true -> binding.debugLevel.show()
                false -> binding.debugLevel.hide()
            }
        }
        // Starts the permission chain that ends in the APK file picker.
        binding.btnGmsLocal.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            checkStorageAccess()
        }

        //sfi状态查询工具页
        binding.btnTapboxSfi.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            SFIActivity.start(this)
        }

        // Runs before the switch is restored below, so the level panel is first shown or hidden
        // from the current debug mode.
        setupDebugLevel()

        val isOpen = AppDeviceHelper.isDebugMode()
        // Set after the listener is attached, so if this differs from the layout's default state
        // the listener fires, stores the same value and toggles the panel.
        binding.debugSwitch.isChecked = isOpen

        setupOpenButton()

        showProcessId()

        setupSandboxSpinner()

        setupUserDataAction()

        setupIdToken()
    }

    /**
     * Sends the text typed into et_input through the router: input starting with "http" is wrapped
     * as "<productName>://booster/to?url=<input>", and anything else goes through unchanged.
     */
    private fun setupOpenButton() {
        binding.btnOpen.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener

            val url = findViewById<EditText>(R.id.et_input).text.toString()
            val scheme: String = ProductNameHolder.productName
            val tapUrl = if (url.startsWith("http")) "$scheme://booster/to?url=$url" else url

            BoosterRouter.openUrl(this, tapUrl)
        }
    }

    /**
     * Shows the level panel and checks the button matching the booster's current log level only in
     * debug mode, then attaches a listener that writes each new choice back.
     */
    private fun setupDebugLevel() {
        if (AppDeviceHelper.isDebugMode()) {
            binding.debugLevel.show()

            val currentLogLevel = BoostServer.INSTANCE.getBoosterLogLevel()

            when (currentLogLevel) {
                LogLevel.Verbose -> binding.debugLevelGroup.check(R.id.debugLevelVerbose)
                LogLevel.Debug -> binding.debugLevelGroup.check(R.id.debugLevelDebug)
                LogLevel.Info -> binding.debugLevelGroup.check(R.id.debugLevelInfo)
                LogLevel.Warn -> binding.debugLevelGroup.check(R.id.debugLevelWarn)
                LogLevel.All -> binding.debugLevelGroup.check(R.id.debugLevelAll)
                LogLevel.OnLine -> binding.debugLevelGroup.check(R.id.debugLevelOnline)
                else -> {}
            }

        } else {
            binding.debugLevel.hide()
        }

        // Attached after the initial check() above, so restoring the current level does not write
        // it back through setBoosterLogLevel.
        binding.debugLevelGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.debugLevelOnline -> BoostServer.INSTANCE.setBoosterLogLevel(LogLevel.OnLine)
                R.id.debugLevelAll -> BoostServer.INSTANCE.setBoosterLogLevel(LogLevel.All)
                R.id.debugLevelDebug -> BoostServer.INSTANCE.setBoosterLogLevel(LogLevel.Debug)
                R.id.debugLevelInfo -> BoostServer.INSTANCE.setBoosterLogLevel(LogLevel.Info)
                R.id.debugLevelVerbose -> BoostServer.INSTANCE.setBoosterLogLevel(LogLevel.Verbose)
                R.id.debugLevelWarn -> BoostServer.INSTANCE.setBoosterLogLevel(LogLevel.Warn)
            }
        }
    }

    /**
     * Installs every picked file as an APK; a null or empty list is only logged.
     */
    private fun handlePickedFiles(uris: List<Uri>?) {

        if (uris.isNullOrEmpty()) {
            Log.i("brirorex", "uri: is empty");
            return
        }

        Log.i("brirorex", "uri: ${uris.joinToString()}");

        var installed = false
        // Each file is tried on its own, so a failing conversion or install is printed and the
        // loop moves on to the next one.
        uris.forEach {
            try {
                val localFile = UriUtils.uri2File(it)
                val filePath = localFile.path
                Log.i("brirorex", "uri: parse $filePath");
                TapPackageManager.instance.installApk(this, "install", filePath, true)
                installed = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // The toast appears if at least one installApk call returned without throwing.
        if (installed) ToastUtils.showLong("安装成功")
    }

    /**
     * On Android 11 and later without all-files access, this only opens the system settings page
     * and the user must tap again after granting it; otherwise it asks for storage, then install
     * permission, and finally opens the picker for any MIME type.
     */
    private fun checkStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val intent = Intent()
            intent.action = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"
            startActivity(intent)
        } else {
            PermissionHelper.requestPermission("STORAGE") {
                InstallPermissionHelper.requestInstallPermission(this, true) {
                    filePickerLauncher.launch("*/*")
                }
            }
        }
    }

    /**
     * Shows the ID-token row only while the user token is valid; long-pressing it requests
     * verification again and copies the token handed to that callback.
     */
    private fun setupIdToken() {
        val user = UserRouter
        // A missing user interface makes this comparison false, which hides the row.
        val hasIdToken = user.getUserDataInterface()?.isTokenValid() == true
        binding.tvDebugIdToken.visibility = if (hasIdToken) View.VISIBLE else View.GONE
        if (hasIdToken) {
            // The label switches to its copy prompt once the first verification callback arrives.
            user.getUserDataInterface()?.requestVerification(false) { token ->
                binding.tvDebugIdToken.text = "COPY ID TOKEN"
            }
            binding.tvDebugIdToken.setOnLongClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnLongClickListener true
                UserRouter.getUserDataInterface()?.requestVerification(false) { token ->
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建普通字符型ClipData
                    val mClipData = ClipData.newPlainText("BriroRex", token)
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData)

                    ToastUtils.showShort("已复制")
                }
                true
            }
        }
    }

    /**
     * Shows this process's ID, which killProgress later reads back.
     */
    private fun showProcessId() {
        binding.tvPid.setText(Process.myPid().toString())
    }

    /**
     * Lists the TranslateProvider entries in enum order and selects the one whose value matches
     * the remote game repo's current config, saving each new pick to that repo.
     */
    private fun setupSandboxSpinner() {
        val gameRepositories: GameRepositoryProvider by di.instance()
        val gameDataStore = gameRepositories.getRemoteGameRepo()

        val translateProviders = TranslateProvider.values()
        val items = translateProviders.map { it.tip }
        // indexOfFirst returns -1 when nothing matches, which falls back to 0; a match on the
        // third entry gives 2.
        val defaultIndex = translateProviders.indexOfFirst { it.value == gameDataStore.getConfig().value }.takeIf { it >= 0 } ?: 0

        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            0,
            items.toTypedArray()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.sandboxSpinner.apply {
            adapter = arrayAdapter
            // The stored selection is applied before the listener below is attached.
            setSelection(defaultIndex)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Positions come from the same translateProviders array that built the items,
                    // so they index it directly.
                    gameDataStore.saveConfig(translateProviders[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
    }

    /**
     * Shows the test-actions button when the token is valid or when there is no user interface,
     * since a null result defaults to true; only an invalid token hides it.
     */
    private fun setupUserDataAction() {
        val isLogin = UserRouter.getUserDataInterface()?.isTokenValid() ?: true
        if (isLogin.not()) {
            binding.appIdDebugUserDataAction.hide()
            return
        }
        binding.appIdDebugUserDataAction.show()
        binding.appIdDebugUserDataAction.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener

            // Row order is the index contract read by InputDialogClickListener.
            val actionList = arrayOf(
                "星际探索者",
                "太空慈善家",
                "大会员时长",
                "生成本周加速记录",
                "生成加速周报",
                "删除用户活动记录",
                "修改用户创建时间",
                "修改用户活跃时间",
                "查询用户信息",
                "重置激励视频数据"
            )

            DialogFactory.showButtonsDialog(
                this,
                null,
                null,
                cancelable = true,
                items = actionList,
                itemsClickListener = InputDialogClickListener(this)
            )
        }
    }

    /**
     * Kills the process whose ID is shown in tvPid; blank text does nothing, and text that isn't a
     * number falls back to this app's own process.
     */
    fun killProgress(view: View) {
        binding.tvPid.text.toString().trim().takeIf { it.isNotEmpty() }?.let {
            Process.killProcess(it.toIntOrNull() ?: Process.myPid())
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so coming back from the overlay settings page shows the new
        // state.
        refreshOverlayStatus()
    }

    private fun refreshOverlayStatus() {
        // The click listener is set again on each resume, each time replacing the previous one.
        binding.tvCheckOverlays.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            PermissionHelper.openOverlaySettings(this)
        }

        val overlays = PermissionHelper.hasOverlayPermission(this)
        binding.tvCheckOverlays.text = "悬浮窗权限是否开启：$overlays"
        // Logs the overlay state together with two flags from the global config, each printed as
        // null while that config is absent.
        logWarningWithBriroRexTag("-------overlays$overlays-----allowInstallService:${AppStateStore.globalConfig.value?.commonConfig?.allowInstallService}-----tapBoxThemisEnable:${AppStateStore.globalConfig.value?.commonConfig?.tapBoxThemisEnable}")
    }
}
