package com.zenlelix.rocket.log

import com.zenlelix.rocket.analytics3.AnalyticsCenter
import com.zenlelix.rocket.commonlibrary.bean.log.GeoIP
import com.zenlelix.rocket.commonlibrary.protocol.log.GeoIpProvider

internal class DataTrackServerImpl: GeoIpProvider {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DataTrackServerImpl() }
    }

    /**
     * Fetched again on every read, not cached here; an empty GeoIP until the lookup has answered.
     */
    override fun getGeoIp(): GeoIP = AnalyticsCenter.getGeoIpSync() ?: GeoIP()

}
