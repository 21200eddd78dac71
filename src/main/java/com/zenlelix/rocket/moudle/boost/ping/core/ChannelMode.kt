/*
 * Enumerates three channel modes: a single channel, a double channel and a double Wi-Fi channel.
 */
package com.zenlelix.rocket.moudle.boost.ping.core

enum class ChannelMode {
    SingleChannel,
    DoubleChannel,
    DoubleWifiChannel
}
