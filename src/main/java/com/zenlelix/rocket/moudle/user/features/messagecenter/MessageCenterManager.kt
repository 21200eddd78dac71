package com.zenlelix.rocket.moudle.user.features.messagecenter

import com.zenlelix.rocket.moudle.user.features.messagecenter.store.MessageReadTimeStore
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.repo.OfficeAnnouncementRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

object MessageCenterManager {

    private suspend fun fetchUnreadMessage() {
        val announcementUnreadFlow: Flow<Boolean> = announcementUnreadFlow()
        val officialUnreadFlow: Flow<Boolean> = officialUnreadFlow()
        val newsUnreadFlow: Flow<Boolean> = newsUnreadFlow()
        // combine emits only after each of the three flows has emitted once, then again on every
        // later change; collect suspends until all three complete.
        combine(announcementUnreadFlow, officialUnreadFlow, newsUnreadFlow) { announcementUnread, officialUnread, newsUnread ->

        }.collect()
    }

    /**
     * Both stores are created on first access, not when the object is loaded.
     */
    private val messageReadTimeStore by lazy { MessageReadTimeStore() }

    private val officeAnnouncementRepo by lazy { OfficeAnnouncementRepo() }
}
