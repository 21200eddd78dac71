package com.zenlelix.rocket.brirorex.booster.request

import android.net.VpnService

/**
 * A TapBox boost: the BriroRex pipeline for the game, with the TapBox packages on the VPN.
 */
class TBBoosterRequest(context: VpnService, gameId: Long)
    : BriroRexRequest(context, gameId, null, BoosterType.TapBox)
