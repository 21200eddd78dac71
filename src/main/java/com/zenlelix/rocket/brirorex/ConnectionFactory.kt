package com.zenlelix.rocket.brirorex

import com.zenlelix.rocket.brirorex.service.BoosterConnection

/**
 * Initializer for BriroRex's lazy connection. Each call builds a new BoosterConnection.
 */
internal object ConnectionFactory : () -> BoosterConnection {
    override fun invoke() = BoosterConnection()
}
