/*
 * Playback contract for a player: data source setup, start, pause and release, position and
 * duration queries, manifest and track formats, sound and loudness, scale type, live flag and
 * listener registration. AbstractPlayer implements the state, data source and listener parts and
 * leaves the rest to its subclasses.
 */
package com.callevex.taptap.media.bridge.core;

import android.net.Uri;

import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.video.VideoSize;

import java.util.List;

public interface Player2 {

    void setLooping(boolean looping);

    boolean isInPlaybackState();

    void addListener(PlayerListener playerListener);

    int getBufferedPercentage();

    boolean isPlaying();

    TapFormat getCurrentFormat();

    int getCurrentPosition();

    String getDataSourcePath();

    Uri getDataSourceUri();

    int getDuration();

    int getErrorCode();

    float getLoudnessDB();

    List<TapFormat> getManifestFormats();

    ScaleType getScaleType();

    boolean getSoundEnable();

    VideoSize getVideoSizeHolder();

    boolean isBuffering();

    boolean isLive();

    void pause();

    void setDataSource(Uri uri);

    void setDataSource(String url);

    void setLive(boolean live);

    void setLoudnessDB(float loudness);

    void setNeedBuffer(boolean need);

    void setScaleType(ScaleType scaleType);

    void setSoundEnable(boolean enable);

    void setTrackFormat(TapFormat format);

    void start();

    boolean isCompleted();

    void release(boolean needResetPosition);
}
