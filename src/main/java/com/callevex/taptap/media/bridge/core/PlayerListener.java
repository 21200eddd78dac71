package com.callevex.taptap.media.bridge.core;

import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.video.VideoSize;

import java.util.List;

/**
 * Receives player events. The core callbacks have no default; the few events only some listeners
 * need (preparing, sound, bandwidth) default to nothing.
 */
public interface PlayerListener {

  void onManifestLoaded(List<TapFormat> formats);

  void onLiveChanged(boolean isLiving);

  void onPause();

  void onPrepared();

  void onStart();

  void onBufferStart();

  void onBufferEnd();

  void onError(int errorCode);

  void onCompleted();

  void onStop();

  void onSeekComplete();

  void onVideoSizeChanged(VideoSize videoSize);

  void onRenderStart();

  void onFormatChanged(TapFormat format);

  void onProgress(int percent, long bufferedPosition, long duration);

  default void onPreparing() {
  }

  default void onSoundEnableChanged(boolean enable) {
  }

  default void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
  }
}
