/*
 * Lets code here name TracerouteHop by the shorter TraceHop.
 */
package com.zenlelix.rocket.traceroute.args

typealias TraceHop = com.zenlelix.rocket.traceroute.model.TracerouteHop
