/*
 * Mutable target holder defaulting to an empty host, ttl -1 and Cellular.
 */
package com.zenlelix.rocket.traceroute.model

class TraceTarget {
    var host: String = ""
    var ttl: Int = -1
    var networkType: InterfaceType = InterfaceType.Cellular
}
