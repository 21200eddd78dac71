package com.callevex.taptap.media.player.exo.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

/**
 * The ExoPlayer instance of ExoMediaPlayer: play requests go through the app's audio focus result,
 * and a media source is set and prepared in one call.
 */
class ExoPlayerWrapper extends SimpleExoPlayer {

    ExoPlayerWrapper(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                     LoadControl loadControl, BandwidthMeter bandwidthMeter, AnalyticsCollector analyticsCollector,
                     Clock clock, Looper looper) {
        super(new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(analyticsCollector)
                .setClock(clock)
                .setLooper(looper));
    }

    /**
     * Plays only while the audio focus is not lost.
     */
    public void setPlayWhenReady(boolean playWhenReady, int audioFocusResult) {
        setPlayWhenReady(playWhenReady && audioFocusResult != AudioManager.AUDIOFOCUS_LOSS);
    }

    public void prepareMedia(MediaSource mediaSource) {
        setMediaSource(mediaSource);
        prepare();
    }
}
