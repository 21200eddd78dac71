package com.zenlelix.rocket.brirorex.config

import androidx.annotation.Keep

/**
 * Which ACL rule set the tunnel loads (ACLInterceptor picks the files by it). Sent over the binder
 * as its ordinal.
 */
@Keep
enum class AclMode {
    Direct,
    HighSpeed,
    BlackHouse,
    Download,
    Game,
}
