package com.callevex.taptap.media.bridge.surface;

import com.callevex.taptap.media.bridge.render.RenderView;

/**
 * A render view that is itself the surface (no wrapper).
 */
public interface IVideoSurface extends RenderView {
}
