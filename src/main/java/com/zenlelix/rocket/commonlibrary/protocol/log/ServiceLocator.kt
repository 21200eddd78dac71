/*
 * Hands out the event tracker, the leveled logger and the GeoIP provider.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

interface ServiceLocator {
    fun getEventTracker(): EventTracker
    fun getBoostLog(): BoostLogger
    fun getGeoIpProvider(): GeoIpProvider
}
