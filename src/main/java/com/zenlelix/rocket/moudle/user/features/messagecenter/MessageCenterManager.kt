package com.zenlelix.rocket.moudle.user.features.messagecenter

import androidx.lifecycle.MutableLiveData
import com.zenlelix.rocket.moudle.user.R
import com.zenlelix.rocket.moudle.user.features.messagecenter.store.MessageReadTimeStore
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.repo.OfficeAnnouncementRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

object MessageCenterManager {

    /** Whether each message tab has something unread; the message center shows them as badges. */
    val announcementBadgeLiveData = MutableLiveData(false)
    val accountBadgeLiveData = MutableLiveData(false)
    val newsBadgeLiveData = MutableLiveData(false)

    suspend fun fetchUnreadMessage() {
        val announcementUnreadFlow: Flow<Boolean> = announcementUnreadFlow()
        val officialUnreadFlow: Flow<Boolean> = officialUnreadFlow()
        val newsUnreadFlow: Flow<Boolean> = newsUnreadFlow()
        // combine emits only after each of the three flows has emitted once, then again on every
        // later change; collect suspends until all three complete.
        combine(announcementUnreadFlow, officialUnreadFlow, newsUnreadFlow) { announcementUnread, officialUnread, newsUnread ->
            announcementBadgeLiveData.postValue(announcementUnread)
            accountBadgeLiveData.postValue(officialUnread)
            newsBadgeLiveData.postValue(newsUnread)
        }.collect()
    }

    /** An announcement newer than the last one read. */
    private suspend fun announcementUnreadFlow(): Flow<Boolean> =
        officeAnnouncementRepo.fetchLatestOfficeAnnouncementTime().map { it > messageReadTimeStore.getLastReadMessageTime() }

    /** Account records and news carry no unread mark from the backend: only what the badges hold. */
    private fun officialUnreadFlow(): Flow<Boolean> = flowOf(accountBadgeLiveData.value == true)

    private fun newsUnreadFlow(): Flow<Boolean> = flowOf(newsBadgeLiveData.value == true)

    /** The tab the user opened is read now: its read time moves on and its badge goes. */
    fun setSelectedTab(titleId: Int) {
        val now = System.currentTimeMillis() / 1000
        when (titleId) {
            R.string.tap_booster_tab_announcement -> {
                messageReadTimeStore.setLastReadMessageTime(now)
                announcementBadgeLiveData.value = false
            }
            R.string.tap_booster_tab_account -> {
                messageReadTimeStore.setUserAccountReadTime(now)
                accountBadgeLiveData.value = false
            }
            R.string.tap_booster_tab_news -> {
                messageReadTimeStore.setOfficeNewsReadTime(now)
                newsBadgeLiveData.value = false
            }
        }
    }

    /** Clears every badge, as when the user changes or signs out. */
    fun disableMessages() {
        announcementBadgeLiveData.postValue(false)
        accountBadgeLiveData.postValue(false)
        newsBadgeLiveData.postValue(false)
    }

    /**
     * Both stores are created on first access, not when the object is loaded.
     */
    private val messageReadTimeStore by lazy { MessageReadTimeStore() }

    private val officeAnnouncementRepo by lazy { OfficeAnnouncementRepo() }
}
