/*
 * Declares one accessor each for an EventTracker, a BoostLogger and a GeoIpProvider.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

interface AnalyticsProvider {

    fun getEventReporter(): EventTracker

    fun getScreenTracker(): BoostLogger

    fun getGeoIpProvider(): GeoIpProvider
}
