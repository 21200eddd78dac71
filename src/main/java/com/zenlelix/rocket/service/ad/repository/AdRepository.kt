/*
 * Implements TapAdStore over the local data source. Saving turns a WrapGameBean's ad into a row,
 * reading maps still-valid rows back to TapAD, and clearing deletes rows at or before a cutoff.
 */
package com.zenlelix.rocket.service.ad.repository

import com.zenlelix.rocket.commonlibrary.bean.ad.TapAD
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.protocol.ad.TapAdStore
import com.zenlelix.rocket.service.ad.datasource.AdLocalDataSource
import com.zenlelix.rocket.service.ad.mapper.toEntity
import com.zenlelix.rocket.service.ad.mapper.toTapAd

class AdRepository: TapAdStore {

    private val dataSource: AdLocalDataSource by lazy { AdLocalDataSource() }

    override fun saveTapAD(bean: WrapGameBean, expired: Long, updateTime: Long) {
        // Nothing is saved when either the request id or the ad is missing.
        val request = bean.requestId ?: return
        val ad = bean.tapAD?.toEntity(request, expired, updateTime) ?: return
        dataSource.save(ad)
    }

    /**
     * Returns ads with expired >= adTime, newest updateTime first. Empty if the query threw.
     */
    override fun getTapADs(adTime: Long): List<TapAD> {
        // Callers therefore cannot tell a failed query from having no cached ads.
        return dataSource.queryUnexpired(adTime)?.map { it.toTapAd() } ?: emptyList()
    }

    override fun clearExpired(adTime: Long) {
        // Errors are logged by the data source and never reach the caller.
        dataSource.deleteExpired(adTime)
    }
}
