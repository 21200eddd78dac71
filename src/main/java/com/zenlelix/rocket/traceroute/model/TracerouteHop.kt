package com.zenlelix.rocket.traceroute.model

/**
 * One hop of a traceroute: the answering address and its delays in ms (460 marks a timeout).
 */
data class TracerouteHop(val ip: String, val delays: MutableList<Double>)
