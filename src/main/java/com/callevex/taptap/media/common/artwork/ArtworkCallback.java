/*
 * Player listener that is also told when it is bound to or unbound from a Player2.
 */
package com.callevex.taptap.media.common.artwork;

import com.callevex.taptap.media.bridge.core.Player2;
import com.callevex.taptap.media.bridge.core.PlayerListener;

public interface ArtworkCallback extends PlayerListener {

    void onBind(Player2 player);

    void onUnbind(Player2 player);
}
