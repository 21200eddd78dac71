/*
 * Supplies a GeoIP value on request, with no arguments needed.
 */
package com.zenlelix.rocket.commonlibrary.protocol.log

import com.zenlelix.rocket.commonlibrary.bean.log.GeoIP

interface GeoIpProvider {
    fun getGeoIp(): GeoIP
}
