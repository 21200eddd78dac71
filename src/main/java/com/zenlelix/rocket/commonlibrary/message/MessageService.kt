package com.zenlelix.rocket.commonlibrary.message

import androidx.lifecycle.LiveData

/**
 * Service exposing message state and related operations to the rest of the application.
 */
interface MessageService {

    fun fetchMessage(silent: Boolean = false)

    fun getSessionToken(): String

    fun getUnread(): LiveData<Long>

    /**
     * If type is omitted, null is passed.
     */
    fun uploadFile(path: String, filename: String, type: String? = null)

    /**
     * Completion is signalled through the no-argument callback.
     */
    fun refreshMessages(loadMore: Boolean, descending: Boolean, callback: () -> Unit)
}
