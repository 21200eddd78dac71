/*
 * Serves each AnalyticsProvider role from the instance property of a separate class: events,
 * screen tracking and geo-IP lookup.
 */
package com.zenlelix.rocket.log

import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.EventTracker
import com.zenlelix.rocket.commonlibrary.protocol.log.GeoIpProvider

class LogServiceProvider : AnalyticsProvider {

    override fun getEventReporter(): EventTracker {
        return LogCloudServer.instance
    }

    override fun getScreenTracker(): BoostLogger {
        return BoostLogServer.instance
    }

    /**
     * Geo-IP data comes from a different class than the event reporter.
     */
    override fun getGeoIpProvider(): GeoIpProvider {
        return DataTrackServerImpl.instance
    }
}
