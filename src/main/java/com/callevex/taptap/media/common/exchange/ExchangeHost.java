/*
 * Supplies the player that sessions and root views check for playback state.
 */
package com.callevex.taptap.media.common.exchange;

import com.callevex.taptap.media.bridge.core.SurfacePlayer;

public interface ExchangeHost {

    SurfacePlayer getPlayer();
}
