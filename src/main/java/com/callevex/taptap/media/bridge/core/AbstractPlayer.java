/*
 * Base class for SurfacePlayer implementations. It keeps the data source, an int state code,
 * listeners and the attached RenderView. Subclasses change state and call updateScreen, which maps
 * the code to a PlayerNotifier event and shows or hides a TextureView surface by setting its
 * alpha. As used here, 3 means playing, 4 paused, 7 error, 2 buffering, 1 preparing and 0 hides
 * the surface; isCompleted checks 6.
 */
package com.callevex.taptap.media.bridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.render.RenderView;
import com.callevex.taptap.media.bridge.utils.PlayerNotifier;
import com.callevex.taptap.media.bridge.utils.PlayerUtils;
import com.callevex.taptap.media.bridge.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlayer implements SurfacePlayer {

  /**
   * 音量控制
   */
  protected boolean soundEnabled = true;
  /**
   * Volatile and read in showSurface, where a width and height both above zero are taken to mean
   * the first frame has been rendered.
   */
  protected volatile VideoSize videoSizeHolder;
  protected RenderView surfaceItem;
  protected String dataSourcePath;
  protected int state = 0;
  protected int previousState = 0;
  protected boolean surfaceReady;
  protected ScaleType scaleType;
  protected int errorCode;
  /**
   * Kept in registration order; addListener skips null and duplicate listeners.
   */
  protected List<PlayerListener> listeners = new ArrayList<>();

  protected TapFormat currentFormat;

  /**
   * 是否循环
   */
  protected boolean looping;

  protected boolean live;

  /**
   * Starts at Float.MIN_VALUE, the smallest positive float, until setLoudnessDB is called.
   */
  protected float loudnessDB = Float.MIN_VALUE;


  public int getPlaybackState() {
    return state;
  }

  @Override
  public boolean isCompleted() {
    return state == 6;
  }

  @Override
  public boolean isInPlaybackState() {
    return PlayerUtils.isInPlaybackState(state);
  }

  /**
   * Only a TextureView is hidden, by setting alpha to 0; other view types are left as they are.
   */
  protected void hideSurface() {
    if (surfaceItem != null && surfaceItem.getSurfaceView() instanceof TextureView) {
      surfaceItem.getSurfaceView().setAlpha(0.0f);
    }
  }

  @Override
  public void addListener(PlayerListener playerListener) {
    if (playerListener == null || listeners.contains(playerListener)) {
      return;
    }
    listeners.add(playerListener);
  }

  @Override
  public String getDataSourcePath() {
    return dataSourcePath;
  }

  @Override
  public Uri getDataSourceUri() {
    // A null or empty path yields null instead of parsing an empty Uri.
    if (!TextUtils.isEmpty(dataSourcePath)) {
      return Uri.parse(dataSourcePath);
    }
    return null;
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public float getLoudnessDB() {
    return loudnessDB;
  }

  @Override
  public ScaleType getScaleType() {
    return scaleType;
  }


  @Override
  public RenderView getSurfaceItem() {
    return surfaceItem;
  }

  /**
   * 仅设置
   */
  protected void setKeepScreenOn2(boolean keep) {
    // Writes the flag only when it differs from the current one. surfaceItem is cast to View, so
    // any RenderView used here must be a View or the cast throws.
    if (surfaceItem != null) {
      if (keep) {
        if (!((View) surfaceItem).getKeepScreenOn()) {
          ((View) surfaceItem).setKeepScreenOn(true);
        }
      } else {
        if (((View) surfaceItem).getKeepScreenOn()) {
          ((View) surfaceItem).setKeepScreenOn(false);
        }
      }
    }
  }


  @Override
  public boolean isLive() {
    return live;
  }

  @Override
  public boolean isPlaying() {
    return state == 3;
  }

  /**
   * Makes the surface opaque only when the first frame is rendered, the surface is ready, it is
   * not already opaque and the state is 3 or 4.
   */
  protected void showSurface() {
    if (surfaceItem != null && surfaceItem.getSurfaceView() instanceof TextureView
        && videoSizeHolder != null) {

      boolean hasRenderedFirstFrame = videoSizeHolder.width > 0 && videoSizeHolder.height > 0;
      if (hasRenderedFirstFrame && surfaceReady
          && surfaceItem.getSurfaceView().getAlpha() != 1.0f) {
        if (state == 3 || state == 4) {
          surfaceItem.getSurfaceView().setAlpha(1.0f);
        }
      }
    }
  }

  @Override
  public void setDataSource(String path) {
    this.dataSourcePath = path;
  }

  @Override
  public void setLive(boolean isLive) {
    this.live = isLive;
  }

  @Override
  public void setLoudnessDB(float loudness) {
    this.loudnessDB = loudness;
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    this.scaleType = scaleType;
  }

  @Override
  public void setSurfaceItem(RenderView surfaceView) {
    this.surfaceItem = surfaceView;
  }

  @Override
  public void setDataSource(Uri uri) {
    // A null Uri is ignored and keeps the previous path.
    if (uri != null) {
      this.setDataSource(uri.toString());
    }
  }

  @Override
  public void setLooping(boolean looping) {

  }

  /**
   * States 3 and 4 notify and then try to show the surface; 0 only hides it; 7 notifies and hides;
   * 2, 1 and 5 only notify; any other code does nothing.
   */
  protected void updateScreen() {
    switch (state) {
      case 0:
        hideSurface();
        break;
      case 3:
        PlayerNotifier.notifyStart(listeners);
        showSurface();
        break;
      case 4:
        PlayerNotifier.notifyPause(listeners);
        showSurface();
        break;
      case 7:
        PlayerNotifier.notifyError(listeners);
        hideSurface();
        break;
      case 2:
        PlayerNotifier.notifyBufferingStart(listeners);
        break;
      case 1:
        PlayerNotifier.notifyPreparing(listeners);
        break;
      case 5:
        PlayerNotifier.notifyCompleted(listeners);
        break;
    }
  }
}
