package com.zenlelix.rocket.commonlibrary.protocol.log

/**
 * Single entry point bundling event reporting, screen tracking and GeoIP lookup.
 */
interface AnalyticsProvider {

    fun getEventReporter(): EventReporter

    fun getScreenTracker(): LogManager

    fun getGeoIpProvider(): GeoIpProvider
}
