/*
 * Runs the app's main screen: three pages in a ViewPager2 that the user cannot swipe, switched
 * only by the tab row or by app-state LiveData, with each page change recoloring the tab icons and
 * labels. initData must run after the content is ready; it builds the pages, then attaches
 * listeners that read them. Observers registered with observeForever, the app-status listener and
 * the boost listener stay live past the screen's lifecycle, so onDestroy removes the same
 * instances. Deep-link URIs from the launching or a new intent go to BoosterRouter. Boost
 * callbacks repaint a state view, and a back press exits only when repeated within 2000 ms.
 */
package com.zenlelix.rocket.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.R
import com.zenlelix.rocket.application.App
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.booster.launch.PrivacyDialogHelper
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.DiscoveryActions
import com.zenlelix.rocket.commonlibrary.action.MyGameRouter
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.GlobalConfig
import com.zenlelix.rocket.commonlibrary.bean.HomeIndexInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.constants.MainTabIndex
import com.zenlelix.rocket.commonlibrary.constants.PackageKeys
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.registerInstallReceiver
import com.zenlelix.rocket.commonlibrary.extension.showOverlay
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.AppStatusListener
import com.zenlelix.rocket.commonlibrary.global.GameInstallNotifier
import com.zenlelix.rocket.commonlibrary.global.MessageCenterManager
import com.zenlelix.rocket.commonlibrary.protocol.ad.AdManager
import com.zenlelix.rocket.commonlibrary.protocol.ad.loader.AdRequest
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.view.tags.BitmapCache
import com.zenlelix.rocket.databinding.ActivityMainV2Binding
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.utils.StringResources
import java.util.Timer
import java.util.TimerTask
import org.kodein.di.instance

class MainActivityV2 : CommonBaseActivity<ActivityMainV2Binding>(), BoostListener {

    /**
     * Volatile because the main thread sets this flag and a Timer thread clears it.
     */
    @Volatile
    private var backPressedOnce = false
    /**
     * Holds the dialog built in showAdDialog; showAdDialog checks it so a second one is not
     * stacked, and onBoostEnded dismisses it.
     */
    private var lowMemoryDialog: Dialog? = null
    /**
     * Stays empty until setupFragments fills it; the pager adapter and onActivityResult both read
     * this list.
     */
    private var fragments: List<Fragment> = listOf()

    /**
     * Kept as a field so the exact instance given to GameInstallNotifier can be removed again in
     * onDestroy.
     */
    private val installStateObserver = Observer<GameInstallNotifier.AppInstallData> {
        onInstallStateChanged(it)
    }

    /**
     * This observer and the unread one both just recompute the message dot, so their argument is
     * ignored.
     */
    private val messageTipObserver = Observer<Boolean> {
        onTipStateChanged(it)
    }

    private val unreadObserver = Observer<Long> {
        onUnreadCountChanged(it)
    }

    companion object {

        /**
         * Starts nothing when findTopActivity returns null; otherwise the top activity starts this
         * screen with the URI as intent data, and the transition is turned off only when the
         * caller is a LaunchActivity.
         */
        fun launch(context: Context, uri: Uri?) {
            findTopActivity()?.apply {
                val intent = Intent(context, MainActivityV2::class.java).also { it.data = uri }
                startActivity(intent)
                if (context is LaunchActivity) {
                    overridePendingTransition(0, 0)
                }
            }
        }
    }

    /**
     * Lazy, so it is built on first use in bindListeners; onDestroy unregisters the same instance.
     * On each return to the foreground it refreshes the language and may show the guide dialog.
     */
    private val appStatusListener: AppStatusListener by lazy {
        AppStatusListener(foregroundCallback = {
            updateLanguage()
            showAdDialog()
        })
    }

    /**
     * Nullable, so loadBanner does nothing when no AdManager is bound.
     */
    private val adManager: AdManager? by BaseApplication.instance.di.instance<AdManager>()

    override fun getContentViewId(): Int = R.layout.activity_main_v2

    override fun getTitleText(): String = ""

    /**
     * A null unread count counts as 0 and a null flag as false; for example a count of 0 with the
     * flag unset hides the dot, while a count of 3 shows it.
     */
    private fun updateMessageTips() {
        val count = TapTicket.instance.unreadCount.value ?: 0L
        val status = AppStateStore.disabledFlag.value ?: false
        if (status || count > 0) {
            binding.viewMessageTips.show()
        } else {
            binding.viewMessageTips.hide()
        }
    }

    /**
     * Only runs the update check.
     */
    private fun checkPermissions() {
        AppActions.checkUpdate(this@MainActivityV2)
    }

    /**
     * Called first from initData, before the pages and listeners are set up.
     */
    private fun initStartup() {
        this.checkPermissions()
        this.registerPush()
        UserRouter.init(this)
        PrivacyDialogHelper.observeConfig()
    }

    private fun setupFloatingView() {
        // Offsets are converted from dp to pixels, so -16 dp and 58 dp scale with screen density.
        showOverlay(
            findViewById<FrameLayout>(R.id.fl_float_root), 0, findViewById<View>(R.id.view_float_anchor),
            -SizeUtils.dp2px(16.0f), SizeUtils.dp2px(58.0f), true
        )
    }

    /**
     * When the device cannot boost over two channels, the stored acceleration state is turned off to match.
     */
    private fun resetAccelerationState() {
        if (!BoostServer.INSTANCE.isDoubleChannelSupported(this)) {
            MessageCenterManager.setAccelerationEnabled(false)
        }
    }

    private fun loadBanner() {
        // Each call creates a fresh loader from an empty AdRequest; the chain stops at the first
        // null.
        adManager
            ?.createLoader(object : AdRequest {})
            ?.loadAd(this, PackageKeys.appKey)
    }

    private fun setupFragments() {
        // Each router may return null; a blank Fragment stands in, so the list always holds three
        // entries and tab positions stay fixed.
        val myGameFragment: Fragment = MyGameRouter.createFragment(this) ?: Fragment()
        val discoveryFragment: Fragment = DiscoveryActions.createFragment(this) ?: Fragment()
        val userFragment: Fragment = UserRouter.createFragment(this) ?: Fragment()

        fragments = listOf(myGameFragment, discoveryFragment, userFragment)
        binding.viewPager.apply {
            // Swiping is off, so pages change only through selectTab.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@MainActivityV2) {
                // Returns the prebuilt instances from the list rather than creating new ones for
                // each position.
                override fun createFragment(position: Int): Fragment = fragments[position]
                override fun getItemCount(): Int = fragments.size
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateTabColors(position)
                }
            })
            // With three pages this is 2, which keeps every page alive off screen instead of
            // recreating it on each switch.
            offscreenPageLimit = fragments.size - 1
        }
    }

    private fun onTipStateChanged(it: Boolean?) {
        this.updateMessageTips()
    }

    private fun onUnreadCountChanged(it: Long?) {
        this.updateMessageTips()
    }

    private fun registerPush() {
        BoostActions.autoCheckNet(this)
    }

    /**
     * All three tabs are reset first and then only the matching one is marked; a position matching
     * no tab leaves all three unselected.
     */
    private fun updateTabColors(position: Int) {
        binding.ivMyGame.isSelected = false
        binding.ivDiscovery.isSelected = false
        binding.ivUser.isSelected = false

        binding.tvMyGame.setTextColor(ColorUtils.getColor(R.color.main_tab_text_normal))
        binding.tvDiscovery.setTextColor(ColorUtils.getColor(R.color.main_tab_text_normal))
        binding.tvUser.setTextColor(ColorUtils.getColor(R.color.main_tab_text_normal))
        when (position) {
            MainTabIndex.INDEX_MY_GAME.ordinal -> {
                binding.ivMyGame.isSelected = true
                binding.tvMyGame.setTextColor(ColorUtils.getColor(R.color.main_tab_text_selected))
            }
            MainTabIndex.INDEX_DISCOVERY.ordinal -> {
                binding.ivDiscovery.isSelected = true
                binding.tvDiscovery.setTextColor(ColorUtils.getColor(R.color.main_tab_text_selected))
            }
            MainTabIndex.INDEX_USER.ordinal -> {
                binding.ivUser.isSelected = true
                binding.tvUser.setTextColor(ColorUtils.getColor(R.color.main_tab_text_selected))
            }
            else -> {}
        }
    }

    /*
        OBSERVE and EVENT
     */

    private fun registerInstallObserver() {
        GameInstallNotifier.addObserver(installStateObserver)
    }

    private fun bindListeners() {
        binding.layoutMyGame.setOnClickListener { onMyGameClick(it) }
        binding.layoutDiscovery.setOnClickListener { onDiscoveryClick(it) }
        binding.layoutUser.setOnClickListener { onUserClick(it) }

        // These two use observeForever, which ignores the lifecycle, so onDestroy removes them by
        // hand; the observe(this) calls below detach on their own.
        AppStateStore.disabledFlag.observeForever(messageTipObserver)
        TapTicket.instance.unreadCount.observeForever(unreadObserver)
        AppStateStore.appInstallLiveData.observe(this) { onTabRequested(it) }
        AppUtils.registerAppStatusChangedListener(appStatusListener)
        BoostServer.INSTANCE.setBoosterListener(this)
        AppStateStore.globalConfig.observe(this) { onServerConfigChanged(it) }
    }

    private fun onMyGameClick(v: View) {
        selectTab(MainTabIndex.INDEX_MY_GAME.ordinal)
    }

    private fun onDiscoveryClick(v: View) {
        selectTab(MainTabIndex.INDEX_DISCOVERY.ordinal)
    }

    private fun onUserClick(v: View) {
        selectTab(MainTabIndex.INDEX_USER.ordinal)
    }

    /**
     * Only the index part of the pair is used to pick the page.
     */
    private fun onTabRequested(it: HomeIndexInfo) {
        val (index, uri) = it
        selectTab(index.ordinal)
    }

    private fun onServerConfigChanged(it: GlobalConfig?) {
        // Only an explicit false opens the unavailable page; a null config or a null availability
        // field does not.
        val isUnavailable = it?.serverConfig?.serverAvailability == false
        if (isUnavailable) {
            BoosterRouter.openUrl(this, BoosterUri().apply {
                appendPath("/server/unavailable")
                rebuild()
            }.getUriString())
        }
    }

    private fun showLowMemoryDialog() {
        val kv = MmkvStore.getDefaultStore()
        // Both flags live in the default MMKV store, and the dialog flag defaults to true so the
        // dialog shows until the user opts out.
        val killedByLowMemory = kv.getBoolean("kill_by_lowmemory", false)
        val dialogEnabled = kv.getBoolean("backgroundkill_dialog", true)
        if (killedByLowMemory && dialogEnabled) {
            val title = StringResources.getFormattedString(R.string.background_kill_title)
            val msg = StringResources.getFormattedString(R.string.background_kill_message)
            val ok = StringResources.getFormattedString(R.string.background_kill_ok)
            val cancel = StringResources.getFormattedString(R.string.background_kill_cancel)
            val tipsText = StringResources.getFormattedString(R.string.background_kill_no_more)
            // Both buttons store the inverse of the checkbox, so ticking it stops the dialog from
            // showing again; only the confirm button also opens the keep-alive settings page.
            DialogFactory.showSingleChoiceDialog(this, title, msg, ok, cancel, false, tipsText,
                { isChecked ->
                    kv.putBoolean("backgroundkill_dialog", !isChecked)
                        BoosterRouter.openUrl(this, BoosterUri().apply {
                            appendPath("/setting/keepalive")
                            rebuild()
                        }.getUriString())
                }, { isChecked ->
                    kv.putBoolean("backgroundkill_dialog", !isChecked)
                }
            )
        }
    }

    private fun checkKeepAliveDialog() {
        try {
            if (!AppDeviceHelper.isNotificationEnabled(this)) {
                // Shown only when notifications are off, this is not the first launch, the tip is
                // enabled and it has not yet been shown.
                if (MessageCenterManager.getLaunchCount() > 1 && MessageCenterManager.isNotificationTipEnabled()
                    && !MessageCenterManager.isNotificationTipShown()) {
                    DialogFactory.showDialog(this,
                        getString(R.string.notification_tip_title),
                        getString(R.string.notification_tip_message),
                        getString(R.string.notification_tip_ok),
                        getString(R.string.notification_tip_cancel),
                        onConfirm = {
                            AppDeviceHelper.openNotificationSettings(this)
                        }
                    )
                    // Set right after showing, whatever the user picks, so the tip appears at most
                    // once.
                    MessageCenterManager.setNotificationTipShown(true)
                }
            }
        } catch (e: Exception) {
            // The notification reminder is optional; failures are ignored.
        }
    }

    private fun showAdDialog() {
        // Shown only while a boost is running and the guide is both enabled and still pending.
        if (MessageCenterManager.isGuideEnabled() && MessageCenterManager.isGuidePending() &&
            BoostServer.INSTANCE.isBoosting()) {
            // Returns early when a guide dialog is already open, so two are never stacked.
            if (lowMemoryDialog?.isShowing == true) {
                return
            }
            // The dialog is attached to the top activity, and only when that is a live instance of
            // this screen; a finishing or destroyed instance gets nothing.
            findTopActivity().let {
                if (it == null) return
                if (it is MainActivityV2 && !it.isFinishing && !it.isDestroyed) {
                    // Cleared before the dialog is built, so the guide is marked done even when
                    // the user never taps it.
                    MessageCenterManager.setGuidePending(false)
                    val view =
                        LayoutInflater.from(it).inflate(R.layout.layout_boost_guide, null)
                    lowMemoryDialog = DialogFactory.showCustomView(it, view, R.style.BoostGuideDialog)
                    lowMemoryDialog?.setCancelable(false)
                    view.setOnClickListener {
                        // Fast repeat taps are dropped so one tap dismisses only once.
                        if (ClickThrottle.isFastClick()) return@setOnClickListener
                        lowMemoryDialog?.dismiss()
                    }
                }
            }
        }
    }

    private fun selectTab(index: Int) {
        binding.viewPager.setCurrentItem(index, false)
    }

    override fun initData() {
        // Removes any fragments the system restored, so the fresh instances added by
        // setupFragments are not doubled; committing now, with state loss allowed, finishes the
        // removal before the pages are built.
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .setReorderingAllowed(true)
                .commitNowAllowingStateLoss()
        }
        this.initStartup()
        // Must run before bindListeners and selectTab, which rely on the adapter and page list
        // being set.
        this.setupFragments()
        this.bindListeners()
        this.selectTab(MainTabIndex.INDEX_MY_GAME.ordinal)
        this.registerInstallObserver()
        this.registerInstallReceiver()
        this.showLowMemoryDialog()
        this.resetAccelerationState()
        this.setupFloatingView()
        if (AppDeviceHelper.isIoRegion()) {
            this.loadBanner()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to every page, since any of them may have started the request.
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // A second press within the window finishes this screen and exits the app.
        if (backPressedOnce) {
            finish()
            App.exitApp()
            return
        }
        Toast.makeText(this,
            StringResources.getFormattedString(R.string.press_again_to_exit),
            Toast.LENGTH_SHORT).show()
        // The timer below clears this flag after 2000 ms; a press in that window reaches the exit
        // branch.
        backPressedOnce = true
        // The flag is cleared on the timer's own thread after 2000 ms, and the timer then ends.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                backPressedOnce = false
                timer.cancel()
            }
        }, 2000L)
    }

    override fun onBoostCancelled(boosterId: Long) {
        super.onBoostCancelled(boosterId)
        // Returns the state view to its idle color when a boost is cancelled.
        binding.viewBoostState.setBackgroundResource(R.color.main_boost_state_idle)
    }

    override fun onBoostEnded() {
        // Closes the guide dialog if one is open, since it only applies while boosting.
        lowMemoryDialog?.dismiss()
        binding.viewBoostState.setBackgroundResource(R.drawable.bg_main_boost_state_ended)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest URI, then routes that
        // URI.
        setIntent(intent)
        BoosterRouter.openUrl(this, intent?.data?.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routes a deep link carried by the launch intent; when there is no data, a null string is
        // passed on.
        BoosterRouter.openUrl(this, intent?.data?.toString())
    }

    override fun onDestroy() {
        // Undoes every registration that is not tied to the lifecycle, before the base class tears
        // down, and clears the shared bitmap cache.
        GameInstallNotifier.removeObserver(installStateObserver)
        AppStateStore.disabledFlag.removeObserver(messageTipObserver)
        TapTicket.instance.unreadCount.removeObserver(unreadObserver)
        BitmapCache.getInstance().clear()
        AppUtils.unregisterAppStatusChangedListener(appStatusListener)
        BoostServer.INSTANCE.removeBoosterListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clears any stored user session each time the screen resumes.
        UserRouter.getSessionService()?.clearSession()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, but the shown flag limits the tip to once.
        checkKeepAliveDialog()
    }

    private fun onInstallStateChanged(it: GameInstallNotifier.AppInstallData) {
        // Only a finished install triggers a language refresh; other install states are ignored.
        if (it.installState == GameInstallNotifier.InstallState.Installed) {
            updateLanguage()
        }
    }
}
