/*
 * Extends Player2 with getting and setting the RenderView attached to a player.
 */
package com.callevex.taptap.media.bridge.core;

import com.callevex.taptap.media.bridge.render.RenderView;

public interface SurfacePlayer extends Player2 {

    RenderView getSurfaceItem();

    void setSurfaceItem(RenderView surfaceView);
}
