/*
 * Returns the shared instances behind the event tracker, the logger and the GeoIP provider, so
 * every lookup gets the same object for each service.
 */
package com.zenlelix.rocket.log

import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.EventTracker
import com.zenlelix.rocket.commonlibrary.protocol.log.GeoIpProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator

class LogServerProvider : ServiceLocator {

    override fun getEventTracker(): EventTracker = LogCloudServer.instance

    override fun getBoostLog(): BoostLogger = BoostLogServer.instance

    override fun getGeoIpProvider(): GeoIpProvider = DataTrackServerImpl.instance
}
