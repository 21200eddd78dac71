package com.zenlelix.rocket.brirorex.utils

import java.net.InetAddress
import java.net.UnknownHostException

@Throws(UnknownHostException::class)
fun parseCIDR(cidr: String): IPNet {
    // limit = 2 keeps everything after the first slash, so "a/b/c" fails at toInt.
    val parts = cidr.split("/", limit = 2)
    if (parts.size != 2) {
        throw IllegalArgumentException("Invalid address")
    }
    // A hostname here may trigger a DNS lookup. A non-numeric prefix throws NumberFormatException.
    val ip = InetAddress.getByName(parts[0])
    val prefix = parts[1].toInt()
    return IPNet(ip, prefix)
}
