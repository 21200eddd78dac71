package com.zenlelix.rocket.moudle.user.features.messagecenter.store

import com.zenlelix.rocket.base.injection.MmkvStore

class MessageReadTimeStore {

    /**
     * A read time that was never written reads back as 0.
     */
    fun setLastReadMessageTime(value: Long) {
        MmkvStore.getDefaultStore().putLong(LastReadMessageTime, value)
    }

    fun getLastReadMessageTime(): Long {
        return MmkvStore.getDefaultStore().getLong(LastReadMessageTime, 0)
    }

    /**
     * Unlike the other two read times, this one is kept in the user store rather than the default
     * store.
     */
    fun setUserAccountReadTime(value: Long) {
        MmkvStore.getUserStore().putLong(UserAccountReadTime, value)
    }

    fun getUserAccountReadTime(): Long {
        return MmkvStore.getUserStore().getLong(UserAccountReadTime, 0)
    }

    fun setOfficeNewsReadTime(value: Long) {
        MmkvStore.getDefaultStore().putLong(OfficeNewsReadTime, value)
    }

    fun getOfficeNewsReadTime(): Long {
        return MmkvStore.getDefaultStore().getLong(OfficeNewsReadTime, 0)
    }

    companion object {
        /**
         * These keys are persisted, so renaming one makes its stored value read as 0.
         */
        private const val LastReadMessageTime = "lastReadMessageTime"
        private const val UserAccountReadTime = "module_um_key_key_read_user_account_time"
        private const val OfficeNewsReadTime = "module_um_key_read_office_news_time"
    }
}
