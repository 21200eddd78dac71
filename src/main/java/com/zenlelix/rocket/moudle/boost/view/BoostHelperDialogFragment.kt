/*
 * Shows a non-draggable bottom sheet of boost help: a group join row, a keep-alive settings link,
 * a guide link and, in oversea mode, Google tools with GMS install tips. onViewCreated first runs
 * setupViews, which picks texts and visible rows from the launch config, the region and the
 * is_oversea argument. It then runs bindClickListeners, which also subscribes to GmsAssistant game
 * updates, GameInstallNotifier and BoostServer boost events. onDestroy drops all three
 * subscriptions, so registration and removal must stay paired. When a boost ends, the sheet closes
 * itself.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.GameLauncher
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.QqCopyHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.gms.GmsAssistant
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutBoostHelpBinding

class BoostHelperDialogFragment: BottomSheetDialogFragment(), BoostListener {
    private lateinit var binding: BoostLayoutBoostHelpBinding

    /**
     * Read from the arguments in setupViews and forced to false in SWITCH mode; onGameChanged
     * shows the Google tools only while it is true.
     */
    private var isOversea = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        // Dragging is turned off, so the user cannot swipe the sheet away.
        behavior?.isDraggable = false

        // In multi-window mode the sheet fades in and opens fully expanded
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && activity?.isInMultiWindowMode == true) {
            bottomSheetDialog?.window?.setWindowAnimations(com.zenlelix.rocket.commonlibrary.R.style.FadeInOutAnimation)
            bottomSheetDialog?.dismissWithAnimation = true

            // Skipping the collapsed state with zero peek height keeps the sheet from resting half
            // open. The expand is posted to the decor view, so it runs in a later main-thread
            // message instead of during dialog creation.
            behavior?.apply {
                skipCollapsed = true
                peekHeight = 0
                dialog.window?.decorView?.post {
                    expandSheet(this)
                }
            }
        }
        return dialog
    }

    private fun expandSheet(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BoostLayoutBoostHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        bindClickListeners()
    }

    override fun onDestroy() {
        // Removes the forever observers and the booster listener that bindClickListeners added;
        // without this the shared notifiers would keep calling into a destroyed fragment.
        unregisterListeners()
        super.onDestroy()
    }

    /**
     * This and the other pass-through overrides only call the BoostListener defaults; onBoostEnded
     * is the one event this sheet acts on.
     */
    override fun onBoostStart(gameId: Long, packageName: String) {
        super<BoostListener>.onBoostStart(gameId, packageName)
    }

    override fun onBoostFailed(gameId: Long, packageName: String, isOverloadNode: Boolean, error: String, failMsgLog: String?, throwable: Throwable?) {
        super<BoostListener>.onBoostFailed(gameId, packageName, isOverloadNode, error, failMsgLog, throwable)
    }

    override fun onBoostReloadStart(gameId: Long, packageName: String) {
        super<BoostListener>.onBoostReloadStart(gameId, packageName)
    }

    override fun onBoostProgress(gameId: Long, current: Int, total: Int) {
        super<BoostListener>.onBoostProgress(gameId, current, total)
    }

    override fun onBoostEnded() {
        // The event is ignored once state is saved, and the sheet is dismissed only while the
        // fragment is added, so a boost ending during teardown or before attach does nothing.
        if (isStateSaved) {
            return
        }
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onBoostResumed(gameId: Long) {
        super<BoostListener>.onBoostResumed(gameId)
    }

    override fun onBoostConnecting(gameId: Long, packageName: String, retryCount: Int, maxRetryCount: Int) {
        super<BoostListener>.onBoostConnecting(gameId, packageName, retryCount, maxRetryCount)
    }

    override fun onNetworkChange(isConnect: Boolean, isWifi: Boolean) {
        super<BoostListener>.onNetworkChange(isConnect, isWifi)
    }

    override fun onBoostPrepared(gameId: Long, packageName: String) {
        super<BoostListener>.onBoostPrepared(gameId, packageName)
    }



    override fun onBoostError(gameId: Long, error: String, throwable: Throwable?) {
        super<BoostListener>.onBoostError(gameId, error, throwable)
    }

    override fun onBoostStopped(gameId: Long) {
        super<BoostListener>.onBoostStopped(gameId)
    }

    private fun setupViews(rootView: View) = binding.apply {
        val tvContent = rootView.findViewById<TextView>(R.id.tv_guide_text)
        // Missing arguments or a missing key both give false.
        isOversea = arguments?.getBoolean(KEY_OVERSEA, false)?: false
        // SWITCH launch config swaps in its own guide text and turns off oversea mode, whatever
        // the argument said.
        if (BoostServer.INSTANCE.getLaunchConfig() == PlatformType.SWITCH) {
            tvContent.text = ResourceUtils.getString(R.string.tap_booster_game_switch_raiders)
            isOversea = false
        }

        val groupKey = queryGroupKey()
        tvJoinNow.setUnderlinedText()
        // The group row needs a non-empty key and a non-Io region; for example, an empty
        // switchQQGroup in SWITCH mode hides it.
        if (groupKey.isNotEmpty() && !AppDeviceHelper.isIoRegion()) {
            viewQqGroupContainer.show()
            tvJoinNow.text = groupKey
        } else {
            viewQqGroupContainer.hide()
        }

        // In the Io region, the keep-alive row and its divider are dropped as well.
        if (AppDeviceHelper.isIoRegion()){
            keepAliveGuideContainer.hide()
            guideDivider.hide()
        }
    }

    private fun bindClickListeners() = binding.apply {
        boostHelperClose.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            dismissAllowingStateLoss()
        }
        viewQqGroupContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val context = context?: return@setOnClickListener
            // Passes both the key shown in tvJoinNow and the url, each re-read from the current
            // global config at tap time.
            QqCopyHelper.copyAndOpen(context, queryGroupKey(), queryGroupUrl())
        }

        keepAliveGuideContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val context = requireContext()
            val uri = BoosterUri().apply {
                appendPath("/setting/keepalive")
                rebuild()
            }
            BoosterRouter.openUrl(context, uri.getUriString())
        }

        viewGuideContainer.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val context = context
            if (context != null) {
                // SWITCH mode opens the license url; every other config uses the guide url from
                // the global config, which may be null.
                val url = when(BoostServer.INSTANCE.getLaunchConfig()) {
                    PlatformType.SWITCH -> { UrlConfig.licenseUrl }
                    else -> { AppStateStore.globalConfig.value?.innerUrlConfig?.guideUrl }
                }

                // A null or empty url opens nothing, but the sheet is still dismissed below, and
                // so it is when context is null.
                if (!url.isNullOrEmpty()) {
                    BoosterUri().apply {
                        appendPath("/to")
                        appendQueryParameter("url", url)
                        rebuild()
                    }.also {
                        BoosterRouter.openUrl(context, it.getUriString())
                    }
                }
            }
            dismissAllowingStateLoss()
        }

        // observeForever is not tied to a lifecycle, so these registrations stay active until
        // unregisterListeners runs in onDestroy.
        GmsAssistant.gameLiveData.observeForever(gameObserver)
        GameInstallNotifier.addObserver(gmsStatusObserver)
        BoostServer.INSTANCE.setBoosterListener(this@BoostHelperDialogFragment)
    }

    private fun unregisterListeners() {
        GmsAssistant.gameLiveData.removeObserver(gameObserver)
        GameInstallNotifier.removeObserver(gmsStatusObserver)
        BoostServer.INSTANCE.removeBoosterListener(this)
    }

    /**
     * Property initializers run at construction, so both observers exist before bindClickListeners
     * registers them, and they are the same instances that unregisterListeners later removes.
     */
    private val gameObserver = Observer<GameBean> {
        onGameChanged(it)
    }
    private val gmsStatusObserver = Observer<GameInstallNotifier.AppInstallData> {
        onGmsStatusChanged(it)
    }

    /**
     * Exactly one of the two GMS texts is visible: the installed hint when GameLauncher reports
     * GMS installed, the tips otherwise.
     */
    private fun updateGmsTips() {
        val isGmsInstalled = GameLauncher.isGmsInstalled(context)
        if (isGmsInstalled) {
            binding.tvGmsTips.hide()
            binding.tvGmsInstalledHint.show()
        } else {
            binding.tvGmsTips.show()
            binding.tvGmsInstalledHint.hide()
        }
    }

    /**
     * The install data is not read; any install event just re-checks the GMS status.
     */
    private fun onGmsStatusChanged(data: GameInstallNotifier.AppInstallData) {
        updateGmsTips()
    }

    private fun onGameChanged(game: GameBean?) {
        // Null games and non-oversea sheets are ignored, so this path never shows the Google tools
        // panel for them.
        if (game != null && isOversea) {
            binding.viewGoogleTools.show()
            binding.tvGmsTips.update(
                game.gameId,
                game
            )
            updateGmsTips()
        }
    }

    /**
     * Returns the text shown in tvJoinNow, picking the SWITCH, TAP_BOX or default group field by
     * launch config; a missing config or field gives an empty string.
     */
    private fun queryGroupKey(): String {
        return when(BoostServer.INSTANCE.getLaunchConfig()) {
            PlatformType.SWITCH -> { AppStateStore.globalConfig.value?.thirdPlatformConfig?.switchQQGroup }
            PlatformType.TAP_BOX -> { AppStateStore.globalConfig.value?.thirdPlatformConfig?.tapBoxQQGroup }
            else -> { AppStateStore.globalConfig.value?.thirdPlatformConfig?.qqGroup }
        }.orEmpty()
    }

    /**
     * Uses the same launch-config choice as queryGroupKey but reads the matching Key field, and is
     * empty when that field is unset.
     */
    private fun queryGroupUrl(): String {
        return when(BoostServer.INSTANCE.getLaunchConfig()) {
            PlatformType.SWITCH -> { AppStateStore.globalConfig.value?.thirdPlatformConfig?.switchQQGroupKey }
            PlatformType.TAP_BOX -> { AppStateStore.globalConfig.value?.thirdPlatformConfig?.tapBoxQQGroupKey }
            else -> { AppStateStore.globalConfig.value?.thirdPlatformConfig?.qqGroupKey }
        }.orEmpty()
    }

    companion object {

        private const val KEY_OVERSEA = "is_oversea"

        /**
         * Stores the flag in the fragment arguments, which the framework keeps across recreation,
         * so setupViews can read it again.
         */
        fun newInstance(isOversea: Boolean): BottomSheetDialogFragment {
            return BoostHelperDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_OVERSEA, isOversea)
                }
            }
        }
    }
}
