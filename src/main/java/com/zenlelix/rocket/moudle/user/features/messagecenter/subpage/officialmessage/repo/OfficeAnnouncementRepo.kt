/*
 * Maps each remote announcement response to the creation time of its first page entry, for callers
 * that need only that time.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.repo

import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource.OfficeAnnouncementRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class OfficeAnnouncementRepo {
    /**
     * The data source is created on first use and then reused by this repository.
     */
    private val repo by lazy { OfficeAnnouncementRemoteDataSource() }

    // Creation time of the first announcement, or 0 when there is none
    suspend fun fetchLatestOfficeAnnouncementTime(): Flow<Long> {
        val flow = repo.requestOfficeMessage()
        // Each emission is mapped separately. A failure, a null value or an empty page list all
        // give 0L, so callers see 0 after an error too.
        return flow.map { value ->
            val time = when (value) {
                is Result2.Success -> {
                    value.value
                        ?.pages
                        ?.firstOrNull()
                        ?.createAt
                }
                else -> null
            } ?: 0L

            time
        }
    }
}
