/*
 * Enumerates single, double and double-Wi-Fi channel modes, with no behavior attached.
 */
package com.zenlelix.rocket.traceroute.model

enum class ChannelType {
    SingleChannel,

    DoubleChannel,

    DoubleWifiChannel,
}
