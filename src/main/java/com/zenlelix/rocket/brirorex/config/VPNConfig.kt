/*
 * Holds tunnel settings: the interface name, the MTU, the client, router and local DNS addresses
 * in 172.19.0.x, and the prefix lengths.
 */
package com.zenlelix.rocket.brirorex.config

class VPNConfig {

    companion object {

        const val TUN_NAME = "tun0"

        const val VPN_MTU = 1400

        const val IP_VLAN4_CLIENT = "172.19.0.1"

        const val IP_VLAN4_ROUTER = "172.19.0.2"

        const val IP_DNS_LOCAL = "172.19.0.10"

        const val ADDRESS_PREFIX_32 = 32

        const val ADDRESS_PREFIX_24 = 24

        const val ADDRESS_PREFIX_23 = 23
    }
}
