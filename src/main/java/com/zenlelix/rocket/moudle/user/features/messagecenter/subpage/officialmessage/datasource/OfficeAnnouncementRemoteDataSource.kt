package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.datasource

import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean.OfficeAnnouncementInfoListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OfficeAnnouncementRemoteDataSource {
    /**
     * In the IO region no request is sent, and one Success with null data is emitted, so
     * collectors must handle null.
     */
    suspend fun requestOfficeMessage(): Flow<Result2<OfficeAnnouncementInfoListResult?>> = if (AppDeviceHelper.isIoRegion()) {
        flow { emit(Result2.Success(null)) }
    } else {
        OfficeAnnouncementRequest().apply {
            // Offset 0 and limit 1 fetch only the first announcement.
            headers["offset"] = "0"
            headers["limit"] = "1"
            applyParams(headers)
        }.executeDefault()
    }

    companion object {
        /**
         * The region check matches the one in requestOfficeMessage.
         */
        fun getTopicId() = if (AppDeviceHelper.isIoRegion()) 199535 else 180786
    }
}
