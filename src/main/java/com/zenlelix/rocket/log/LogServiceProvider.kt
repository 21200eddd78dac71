package com.zenlelix.rocket.log

import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.EventReporter
import com.zenlelix.rocket.commonlibrary.protocol.log.GeoIpProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.LogManager

/**
 * Every getter returns a process-wide singleton, so repeated calls share one instance.
 */
class LogServiceProvider : AnalyticsProvider {

    override fun getEventReporter(): EventReporter {
        return LogCloudServer.instance
    }

    override fun getScreenTracker(): LogManager {
        // The screen tracker is the log server that writes to Logcat, not the analytics fan-out.
        return BoostLogServer.instance
    }

    override fun getGeoIpProvider(): GeoIpProvider {
        return DataTrackServerImpl.instance
    }
}
