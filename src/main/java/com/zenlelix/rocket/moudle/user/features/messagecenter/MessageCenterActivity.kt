package com.zenlelix.rocket.moudle.user.features.messagecenter

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.MessageTabIndex
import com.zenlelix.rocket.commonlibrary.extension.clearTabTooltips
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.databinding.UserActivityMessageCenterBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.OfficialAnnouncementFragment
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.OfficialNewsFragment
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.useraccount.TransactionsFragment
import kotlinx.coroutines.launch

class MessageCenterActivity : CommonBaseActivity<UserActivityMessageCenterBinding>() {

    companion object {
        /**
         * The enum ordinal is used directly as the pager index, so MessageTabIndex must list tabs
         * in the same order as the tabs list below. A null tab stores a null extra, and
         * getIntExtra then falls back to the badge-based default.
         */
        fun launch(context: Context, targetTab: MessageTabIndex? = null) {
            // Without a resolvable activity the launch is silently dropped.
            val activity = context.findActivity() ?: return
            val intent = Intent(context, MessageCenterActivity::class.java)
            intent.putExtra("key_default_item", targetTab?.ordinal)
            activity.startActivityWithPath(intent)
        }
    }

    /**
     * List order fixes pager positions, tab positions and the ordinal mapping used by launch.
     */
    private val tabs by lazy {
        listOf(
            TabItem(R.string.tap_booster_tab_news, OfficialNewsFragment()),
            TabItem(R.string.tap_booster_tab_account, TransactionsFragment()),
            TabItem(R.string.tap_booster_tab_announcement, OfficialAnnouncementFragment()),
        )
    }

    override fun getTitleText(): String = ""
    override fun getContentViewId(): Int = R.layout.user_activity_message_center



    /**
     * Order matters: the mediator must create tabs before badges are set up. Badges must exist
     * before observers toggle them. The adapter must be set before a page is selected. The unread
     * check runs last, so the default tab is already marked read when it compares read times.
     */
    override fun initData() {
        setupViewPager()
        setupTabLayout()
        initTabBadges()
        initBackButton()
        observeTabBadges()
        selectDefaultTab()
        lifecycleScope.launch { MessageCenterManager.fetchUnreadMessage() }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): CommonBaseFragment = tabs[position].fragment
        }
        // Keeps every other page alive; ViewPager2 rejects a limit of 0, hence the floor of 1.
        // With 3 tabs this is 2.
        binding.viewPager.offscreenPageLimit = (tabs.size - 1).coerceAtLeast(1)
        // Swiping is off; pages change only through the tab strip.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun setupTabLayout() {
        TabLayoutMediator(binding.umIdActMessageCenterTab, binding.viewPager) { tab, pos ->
            bindTab(tab, pos)
        }.attach()

        binding.umIdActMessageCenterTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: 0
                MessageCenterManager.setSelectedTab(tabs[position].titleId)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) { /* no-op */ }
            override fun onTabUnselected(tab: TabLayout.Tab?) { /* no-op */ }
        })
    }

    private fun initBackButton() {
        binding.umIdActMessageCenterBack.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            onBackPressed()
        }
    }

    private fun selectDefaultTab() {
        val defaultTab = getDefaultTab()
        val defaultIndex = tabs.indexOfFirst { it.titleId == defaultTab }

        // An explicit target tab from launch overrides the badge-based default.
        val index = intent.getIntExtra("key_default_item", defaultIndex)
        binding.viewPager.setCurrentItem(index, false)
        MessageCenterManager.setSelectedTab(tabs[index].titleId)
    }

    private fun initTabBadges() {
        for (i in 0 until binding.umIdActMessageCenterTab.tabCount) {
            val tab = binding.umIdActMessageCenterTab.getTabAt(i) ?: continue
            // Assumes the label is the second child of the tab view; if it is not a TextView,
            // sizing is skipped.
            val textView = tab.view.getChildAt(1) as? TextView

            textView?.minHeight = AppDeviceHelper.dpToPx(24).toInt()
            textView?.minWidth = AppDeviceHelper.dpToPx(32).toInt()

            tab.getOrCreateBadge().run {
                verticalOffset = AppDeviceHelper.dpToPx(3).toInt()
                horizontalOffset = AppDeviceHelper.dpToPx(-1).toInt()
                backgroundColor = ContextCompat.getColor(this@MessageCenterActivity, R.color.GB_Primary_Red)
                badgeGravity = BadgeDrawable.TOP_END
                // Hidden until the badge LiveData reports a value.
                isVisible = false
            }
        }
    }

    private fun observeTabBadges() {
        MessageCenterManager.announcementBadgeLiveData.observe(this) {
            onAnnouncementChanged(it)
        }
        MessageCenterManager.accountBadgeLiveData.observe(this) {
            onAccountChanged(it)
        }
        MessageCenterManager.newsBadgeLiveData.observe(this) {
            onNewsChanged(it)
        }
    }

    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.text = ResourceUtils.getString(tabs[position].titleId)
        // Runs on every bind because the mediator rebuilds tabs whenever the adapter changes.
        binding.umIdActMessageCenterTab.clearTabTooltips()
    }

    private fun getDefaultTab(): Int {
        return when {
            // Account badges win over announcements; the news badge never picks the default.
            MessageCenterManager.accountBadgeLiveData.value == true -> R.string.tap_booster_tab_account
            MessageCenterManager.announcementBadgeLiveData.value == true -> R.string.tap_booster_tab_announcement
            else -> R.string.tap_booster_tab_news
        }
    }

    private fun setTabBadgeVisible(@StringRes tabId: Int, visible: Boolean) {
        // An unknown id gives -1, and getTabAt returns null for it, so nothing is changed.
        val index = tabs.indexOfFirst { it.titleId == tabId }
        binding.umIdActMessageCenterTab.getTabAt(index)?.getOrCreateBadge()?.run {
            isVisible = visible
        }
    }

    private fun onNewsChanged(visible: Boolean) {
        setTabBadgeVisible(R.string.tap_booster_tab_news, visible)
    }

    private fun onAccountChanged(visible: Boolean) {
        setTabBadgeVisible(R.string.tap_booster_tab_account, visible)
    }

    private fun onAnnouncementChanged(visible: Boolean) {
        setTabBadgeVisible(R.string.tap_booster_tab_announcement, visible)
    }

    private data class TabItem(
        @StringRes val titleId: Int,
        val fragment: CommonBaseFragment
    ) {
        override fun toString(): String = "TabFragment(titleId=$titleId, fragment=$fragment)"
    }
}
