package com.callevex.taptap.media.bridge.render;

import android.view.View;

import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.video.VideoSize;

/**
 * A view the player renders into: a TextureView or SurfaceView, or a wrapper holding one.
 */
public interface RenderView {

    View getSurfaceView();

    ScaleType getScaleType();

    void setScaleType(ScaleType scaleType);

    void setAutoMeasure(boolean autoMeasure);

    void onVideoSizeChanged(VideoSize videoSize);

    VideoSize getVideoSizeHolder();
}
