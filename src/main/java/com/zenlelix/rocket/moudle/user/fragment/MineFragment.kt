/*
 * Builds the user's "mine" screen, where six fixed menu slots in the layout are filled from a list
 * of menu entries, and each entry opens an in-app route built with BoosterUri and passed to
 * BoosterRouter. onCreateView inflates the binding, then onViewCreated fills the menu and
 * lite-mode switch, calls UserModule.user.clearSession, and registers LiveData observers and a
 * login listener that stay active until onDestroy removes them. The observers toggle red points on
 * the message center and feedback slots, which they find by the title resource id stored as each
 * slot's tag, not by position, because some channel levels shift entries into other slots.
 * onResume and onHiddenChanged re-check a notification-permission banner and clear the card held
 * by cardTypeProvider.
 */
package com.zenlelix.rocket.moudle.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.bean.user.LoginInfo
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.consumeMoveTouch
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel3
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.user.LoginListener
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.ticket.TapTicket
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.UserModule
import com.zenlelix.rocket.moudle.user.databinding.UserFragmentMineBinding
import org.kodein.di.instance

/**
 * Also acts as a LoginListener, and its login callbacks dismiss the loading indicator and show a
 * toast for success or failure.
 */
class MineFragment : CommonBaseFragment(), LoginListener {
    companion object {
        fun create(): MineFragment {
            return MineFragment()
        }
    }

    private lateinit var binding: UserFragmentMineBinding
    /**
     * Resolved from the application's Kodein container through property delegation, and only read
     * in onResume and onHiddenChanged.
     */
    private val cardTypeProvider: CardTypeProvider by BaseApplication.instance.di.instance()

    /**
     * Kept as fields so that unregisterObservers can pass the very instances that
     * registerObservers added; a fresh lambda would not match and would stay registered.
     */
    private val messageCenterObserver = Observer<Boolean> {
        updateMessageCenterRedPoint(it)
    }
    private val feedbackObserver = Observer<Long> {
        updateFeedbackRedPoint(it)
    }

    /**
     * Content and click action of one menu entry; its position in the shown list decides which
     * layout slot displays it.
     */
    private data class MenuData(
        @DrawableRes val icon: Int,
        @StringRes val titleResId: Int,
        @StringRes val desResId: Int,
        val click: () -> Unit
    )

    /**
     * Views of one fixed layout slot; parent is the clickable container whose tag links the slot
     * to the entry it currently shows.
     */
    private data class MenuItem(
        val iconIv: AppCompatImageView,
        val titleTV: TextView,
        val desTV: TextView,
        val parent: View,
        val redPointView: View
    )

    /**
     * Built once per fragment instance, in the order of the slots in menuItemList; the click
     * lambdas call requireContext, which throws if the fragment is detached when the click runs.
     */
    private val menuDataList: MutableList<MenuData> by lazy {
        mutableListOf(
            MenuData(
                R.drawable.ic_gb_notice,
                R.string.tap_booster_message_center,
                R.string.tap_booster_message_center_intro
            ) {
                // Each click builds a fresh BoosterUri, appends the route path, calls rebuild and
                // passes the resulting string to BoosterRouter.openUrl; the entries below repeat
                // this with their own paths.
                val uri = BoosterUri()
                uri.appendPath("/messageCenter")
                uri.rebuild()
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
            },
            MenuData(
                R.drawable.ic_gb_atom,
                R.string.extra_laboratory_title,
                R.string.extra_laboratory_title_tip
            ) {
                val uri = BoosterUri()
                uri.appendPath("/laboratory")
                uri.rebuild()
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
            },
            MenuData(
                R.drawable.ic_gb_calender,
                R.string.tap_booster_mine_boost_canlender,
                R.string.tap_booster_mine_boost_canlender_tip
            ) {
                val uri = BoosterUri()
                uri.appendPath("/calendar")
                uri.rebuild()
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
            },
            MenuData(
                R.drawable.ic_gb_gift,
                R.string.user_setting_redeem_center_title,
                R.string.user_setting_redeem_center_title_tip
            ) {
                val uri = BoosterUri()
                uri.appendPath("/giftlist")
                uri.rebuild()
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
            },
            MenuData(
                R.drawable.ic_gb_info_center,
                R.string.user_setting_userPageMenuFeedback,
                R.string.user_setting_userPageMenuFeedback_tip,
            ) {
                val uri = BoosterUri()
                uri.appendPath("/userPage/feedback")
                uri.rebuild()
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
            },
            MenuData(
                R.drawable.ic_gb_gear,
                R.string.setting_title,
                R.string.tap_booster_user_setting_intro
            ) {
                val uri = BoosterUri()
                uri.appendPath("/setting")
                uri.rebuild()
                BoosterRouter.openUrl(requireContext(), uri.getUriString())
            }
        )
    }

    /**
     * A getter, so every access builds a new list from the current binding; reading it before
     * onCreateView assigns binding throws because binding is lateinit.
     */
    private val menuItemList : List<MenuItem>
        get() = listOf(
            MenuItem(
                binding.umIdFmOfficialMessageIcon,
                binding.umIdFmOfficialMessageTitle,
                binding.umIdFmOfficialMessageDes,
                binding.umIdFmOfficialMessageParent,
                binding.umIdFmOfficialMessageRedPoint
            ),
            MenuItem(
                binding.umIdFmLaboratoryIcon,
                binding.umIdFmLaboratoryTitle,
                binding.umIdFmLaboratoryDes,
                binding.umIdFmLaboratoryContainer,
                binding.umIdFmLaboratoryRedPoint
            ),
            MenuItem(
                binding.umIdFmWeeklyIcon,
                binding.umIdFmWeeklyTitle,
                binding.umIdFmWeeklyDes,
                binding.umIdFmWeeklyContainer,
                binding.umIdFmWeeklyRedPoint
            ),
            MenuItem(
                binding.umIdFmRedeemIcon,
                binding.umIdFmRedeemTitle,
                binding.umIdFmRedeemDes,
                binding.umIdFmRedeemContainer,
                binding.umIdFmRedeemRedPoint
            ),
            MenuItem(
                binding.umIdFmFeedbackIcon,
                binding.umIdFmFeedbackTitle,
                binding.umIdFmFeedbackDes,
                binding.umIdFmFeedbackParent,
                binding.umIdFmFeedbackRedPoint
            ),
            MenuItem(
                binding.umIdFmSettingIcon,
                binding.umIdFmSettingTitle,
                binding.umIdFmSettingDes,
                binding.umIdFmSettingContainer,
                binding.umIdFmSettingRedPoint
            )
        )

    /**
     * Runs before setupListeners attaches the change listener, so this first sync does not trigger
     * onSimpleModeChanged or log an event.
     */
    private fun refreshSimpleModeSwitch() {
        binding.umIdFmSwitchOpenLiteMode.isChecked = BoosterState2.isLiteMode()
    }

    private fun refreshMenu() {
        // Example: at level 3 the shown list has five entries, so slot 0 (the message views) shows
        // the laboratory entry, feedback moves into slot 3, and slot 5 gets no entry.
        val level = ChannelManager.getLevel()
        var shownMenuData: List<MenuData> = menuDataList
        // These levels drop the first menu entry (message center)
        if (level.isLevel3() || level.isLevel4()) {
            // This drops it from a copy, so the shared lazy list keeps it for the next view.
            shownMenuData = menuDataList.drop(1)
        }
        menuItemList.forEachIndexed { index, item ->
            val menuData = shownMenuData.getOrNull(index)
            // Slots without an entry are hidden, and their tag is cleared so red point lookups
            // cannot match an entry left from an earlier refresh.
            if (menuData == null) {
                item.parent.hide()
                item.parent.tag = null
            } else {
                // The title id is used as tag to find the entry for red point updates
                item.parent.tag = menuData.titleResId
                item.parent.show()
                item.iconIv.setImageResource(menuData.icon)
                item.titleTV.setText(menuData.titleResId)
                item.desTV.setText(menuData.desResId)
                // Copied into a local so the listener calls only this entry's action.
                val click = menuData.click
                item.parent.setOnClickListener { click() }
                // Red points start hidden; the observers registered later in setupListeners set
                // their real state.
                item.redPointView.hide()
            }
        }
    }

    /**
     * The menu is filled first so that slot tags exist before any observer looks them up.
     */
    private fun setupViews(view: View) {
        refreshMenu()
        refreshSimpleModeSwitch()
    }

    private fun updateMessageCenterRedPoint(disabled: Boolean?) {
        // Yields null when no slot carries the message center tag (levels 3 and 4), and then
        // nothing changes; a null or false value hides the point.
        val redPointView = menuItemList.firstOrNull { it.parent.tag == R.string.tap_booster_message_center }?.redPointView
        if (disabled == true) {
            redPointView?.show()
        } else {
            redPointView?.hide()
        }
    }

    private fun updateFeedbackRedPoint(count: Long) {
        val redPointView = menuItemList.firstOrNull { it.parent.tag == R.string.user_setting_userPageMenuFeedback }?.redPointView
        // A count above zero, e.g. 3, shows the point; 0 or a negative count hides it, on
        // whichever slot holds the feedback entry.
        if (count > 0) {
            redPointView?.show()
        } else {
            redPointView?.hide()
        }
    }

    /**
     * Mirrors registerObservers with the same observer instances and listener; called from
     * onDestroy.
     */
    private fun unregisterObservers() {
        AppStateStore.disabledFlag.removeObserver(messageCenterObserver)
        TapTicket.instance.unreadCount.removeObserver(feedbackObserver)
        UserModule.user.removeLoginListener(this)
    }

    private fun setupListeners(view: View) {
        binding.umIdFragmentMineIvShare.apply {
            setOnClickListener {
                val uri = BoosterUri()
                uri.appendPath("/share")
                uri.rebuild()
                BoosterRouter.openUrl(context, uri.getUriString())
            }
        }
        binding.umIdFragmentMineIvScan.setOnClickListener {
            // Returns early when ClickThrottle.isRapidClick reports a rapid repeat, so a burst of
            // taps opens the scan route once.
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            context?.let {
                val uri = BoosterUri()
                uri.appendPath("/scan")
                uri.rebuild()
                BoosterRouter.openUrl(it, uri.getUriString())
            }
        }
        // The lite-mode switch persists each change and logs it through onSimpleModeChanged.
        binding.umIdFmSwitchOpenLiteMode.consumeMoveTouch()
        binding.umIdFmSwitchOpenLiteMode.setOnCheckedChangeListener { buttonView, isChecked ->
            onSimpleModeChanged(buttonView, isChecked)
        }
        // Registered after refreshMenu because observeForever delivers the current LiveData value
        // at once; running refreshMenu afterwards would hide those red points again.
        registerObservers()
    }

    private fun onSimpleModeChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Stores the new mode first, then logs a perform event under this fragment's path with the
        // switch state as a parameter.
        BoosterState2.setLiteMode(isChecked)
        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("SimpleMode")
            putParam("is_cancel", isChecked)
            logPerform()
        }
    }

    /**
     * Shows the banner only when notifications are off, tips are enabled and allowed, and more
     * than 1000*60*60*24 = 86,400,000 ms (24 hours) have passed since the last close; e.g. a close
     * 10 hours ago keeps it hidden. Does nothing when the fragment has no context.
     */
    private fun checkNotificationTips() {
        context?.let { ctx ->
            if (!AppDeviceHelper.isNotificationEnabled(ctx)
                && BoosterState2.isNotificationTipsEnabled()
                && BoosterState2.canShowNotificationTips()
                && System.currentTimeMillis() - BoosterState2.getNotificationTipsCloseTime() > 1000 * 60 * 60 * 24
            ) {
                binding.umIdFragmentMineTipsView.show()
                val contentId = R.string.tap_booster_open_notification_tips
                // Closing records the close time, which starts the 24-hour wait, and hides the
                // banner; tapping the description opens the system notification settings.
                binding.umIdFragmentMineTipsView.setTips(
                    contentId,
                    R.string.tap_booster_open_now,
                    showClose = true,
                    closeAction = {
                        BoosterState2.setNotificationTipsCloseTime(System.currentTimeMillis())
                        binding.umIdFragmentMineTipsView.hide()
                    },
                    descClickAction = {
                        AppDeviceHelper.openNotificationSettings(ctx)
                    }
                )
                // An impression is logged each time the banner is shown, so every resume or unhide
                // that passes the checks logs again.
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("OtherView")
                    setType("BottomBar")
                    setIdentify("notice")
                    putParam("context", ResourceUtils.getString(contentId))
                    logImpression()
                }
            } else {
                binding.umIdFragmentMineTipsView.hide()
            }
        }
    }

    /**
     * observeForever is not bound to a lifecycle, so these registrations last until
     * unregisterObservers runs in onDestroy.
     */
    private fun registerObservers() {
        AppStateStore.disabledFlag.observeForever(messageCenterObserver)
        TapTicket.instance.unreadCount.observeForever(feedbackObserver)
        UserModule.user.addLoginListener(this)
    }

    private fun fetchUserData() {
        // Only calls UserModule.user.clearSession; no data is requested here.
        UserModule.user.clearSession()
    }

    /**
     * Used as the analytics path for this fragment's events.
     */
    override fun getName(): String? = "/Me"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here. menuItemList reads binding each time it is accessed, so it
        // must not be touched before this point.
        binding = UserFragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the forever-observers and the login listener registered in onViewCreated.
        unregisterObservers()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible again after being hidden, repeating the
        // visit log, the banner check and the card clearing.
        if (!hidden) {
            logFragmentEvent()
            checkNotificationTips()
            cardTypeProvider.clearCard()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the banner on every resume so it reflects notification settings changed
        // outside the app.
        checkNotificationTips()
        cardTypeProvider.clearCard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the menu is filled before listeners and observers attach, as
        // registerObservers relies on slot tags already being set.
        setupViews(view)
        fetchUserData()
        setupListeners(view)
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        logFragmentEvent()
    }

    /**
     * Dismisses the loading indicator and shows the login-failed toast.
     */
    override fun onLoginError(throwable: Throwable) {
        hideLoading()
        Toast.makeText(activity, getText(R.string.toastLoginFailed), Toast.LENGTH_SHORT).show()
    }

    override fun onLogout() {
        // Only dismisses the loading indicator; no toast is shown on logout.
        hideLoading()
    }

    override fun onUserChanged(loginInfo: LoginInfo) {
        // Dismisses the loading indicator and shows the login-success toast whenever the user
        // changes.
        hideLoading()
        Toast.makeText(activity, R.string.toastLoginSuccess, Toast.LENGTH_SHORT).show()
    }
}
