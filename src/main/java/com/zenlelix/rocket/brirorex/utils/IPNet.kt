/*
 * Holds an address and its prefix length, as parseCIDR builds it.
 */
package com.zenlelix.rocket.brirorex.utils

import java.net.InetAddress

data class IPNet(val ip: InetAddress, val prefix: Int)
