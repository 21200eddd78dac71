package com.zenlelix.rocket.log

import com.zenlelix.rocket.commonlibrary.protocol.log.BoostLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.EventTracker
import com.zenlelix.rocket.commonlibrary.protocol.log.GeoIpProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.ServiceLocator

/**
 * Each getter returns a lazily built process-wide singleton, so repeated reads give the same
 * instance.
 */
class LogServerProvider : ServiceLocator {

    override val eventTracker: EventTracker
        get() = LogCloudServer.instance

    override val boostLog: BoostLogger
        get() = BoostLogServer.instance

    override val geoIpProvider: GeoIpProvider
        get() = DataTrackServerImpl.instance
}
