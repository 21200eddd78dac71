/*
 * Plays one media path through an ExoPlayer instance, building an HLS source or a progressive
 * source from the detected type, and reports state, format, video size, bandwidth and errors to
 * the listeners kept by AbstractPlayer. The player is created lazily by initPlayer, called from
 * setSurfaceItem or start. The source is built by setDataSource or start, and prepare hands it to
 * the player. release detaches the player and runs its release on PlaybackExecutors. Player
 * callbacks are moved onto handler's thread, where a numeric state field is advanced and
 * updateScreen is called. For HLS, the variants parsed from the master manifest are kept in
 * manifestFormats and used to map the selected ExoPlayer Format to a TapFormat and to steer
 * PreferredTrackSelector.
 */
package com.callevex.taptap.media.player.exo.core;

import android.content.Context;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.callevex.taptap.media.bridge.assistant.AssistantRepository;
import com.callevex.taptap.media.bridge.audio.AudioFocusManager;
import com.callevex.taptap.media.bridge.audio.VolumeTarget;
import com.callevex.taptap.media.bridge.core.AbstractPlayer;
import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.error.PlayerIOException;
import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.render.RenderView;
import com.callevex.taptap.media.bridge.utils.MediaEvents;
import com.callevex.taptap.media.bridge.utils.MediaSourceTypes;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.player.exo.common.EmptyMediaSourceEventListener;
import com.callevex.taptap.media.player.exo.common.PlaybackExecutors;
import com.callevex.taptap.media.player.exo.format.FormatSupportUtil;
import com.callevex.taptap.media.player.exo.format.PreferredTrackSelector;
import com.callevex.taptap.media.player.exo.playback.PlaybackException;

import java.util.List;

/**
 * 基于EXOPlayer的播放器实现
 *
 */
public class ExoMediaPlayer extends AbstractPlayer implements VolumeTarget {
    /**
     * Created in initPlayer and passed to ExoPlayerWrapper; setNeedBuffer and start switch
     * buffering on or off through it.
     */
    public AssistantRepository bufferController;
    /**
     * Built once in the constructor and given both to the player and to the HTTP data sources of
     * every HLS source; its samples are forwarded to listeners on handler.
     */
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * 强视频格式控制
     */
    public PreferredTrackSelector trackSelector;
    private Context context;
    private Handler handler;
    /**
     * Null before initPlayer and after release; most methods check it, but getVolume, setVolume
     * and executeCommand require initPlayer to have run.
     */
    private volatile ExoPlayerWrapper player;
    /**
     * Built by prepareSource and nulled by clearMediaSource; prepare and pausePlayback do nothing
     * while it is null.
     */
    private BaseMediaSource mediaSource;
    /**
     * Variants from the HLS master playlist, set when the manifest load completes; null for
     * progressive sources and after release. selectTracks and applyTrackSelection copy it to a
     * local before checking it, so a concurrent release cannot null it between the check and the
     * use.
     */
    private volatile List<TapFormat> manifestFormats;
    /**
     * Format of the video track chosen in the last onTracksChanged; getCurrentFormat returns null
     * while it is null.
     */
    private Format selectedFormat;
    private LoudnessEnhancer loudnessEnhancer;
    /**
     * Updates one VideoSize object in place, pushes it to the attached view and the listeners,
     * then calls showSurface, which reverses the hideSurface done in the constructor and in
     * setSurfaceItem.
     */
    VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height,
                                       int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // a video size changed.
            if (videoSizeHolder == null) {
                videoSizeHolder = new VideoSize(width, height, pixelWidthHeightRatio);
            } else {
                videoSizeHolder.width = width;
                videoSizeHolder.height = height;
                videoSizeHolder.ratio = pixelWidthHeightRatio;
            }
            if (surfaceItem != null) {
                surfaceItem.onVideoSizeChanged(videoSizeHolder);

            }
            MediaEvents.notifyVideoSizeChanged(listeners, videoSizeHolder);

            showSurface();
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };
    Player.EventListener playerListener = new Player.EventListener() {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Format selectedFormat = null;
            if (trackSelections != null && trackSelections.length > 0) {
                // The index into trackSelections is the renderer index, which is why
                // getRendererType(i) identifies the video slot; the first non-null video selection
                // wins.
                for (int i = 0; i < trackSelections.length; i++) {
                    TrackSelection trackSelection = trackSelections.get(i);
                    if (trackSelection != null) {
                        if (null != player && player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                            selectedFormat = ((ExoTrackSelection) trackSelection).getSelectedFormat();
                            break;
                        }
                    }
                }
            }
            // Stored even when null, so a selection without video clears the old format and
            // getCurrentFormat then returns null.
            ExoMediaPlayer.this.selectedFormat = selectedFormat;
            if (selectedFormat != null) {
                TapFormat format = findFormatById(selectedFormat.id);
                // Prefer the manifest entry with the same id, the same object listeners got
                // through notifyManifestFormats; otherwise convert the ExoPlayer Format, as
                // happens for progressive sources where manifestFormats is null.
                currentFormat = format == null ? FormatSupportUtil.fromExoFormat(ExoMediaPlayer.this.selectedFormat) : format;
            }
            notifyFormatChanged();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        // Maps ExoPlayer playback states onto the numeric state field and screen updates; always
        // runs on the main thread, either directly or through handler.
        private void handlePlaybackState(boolean playWhenReady, int playbackState) {
            if (player == null) return;
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    MediaEvents.notifyBufferingStart(listeners);
                    break;
                case Player.STATE_IDLE:
                    // handleError sets state 6, so an IDLE that follows an error does not
                    // overwrite it with 0.
                    if (state != 6) {
                        state = 0;
                        updateScreen();
                    }

                    break;
                case Player.STATE_READY:
                    setKeepScreenOn2(true);
                    // surfaceReady is false on the first READY after prepare or release: restore a
                    // saved position, apply the sound setting, and move state through 2 to 3 when
                    // playWhenReady is true, otherwise 4.
                    if (!surfaceReady) {
                        // previousState is a position in milliseconds passed to seekTo on window
                        // 0; a positive value is applied once for non-live content, then reset to
                        // -1 so later READY events do not seek again.
                        if (previousState > 0 && !live) {
                            player.seekTo(0, previousState);
                            MediaEvents.notifySeekRestored(listeners);
                        }
                        previousState = -1;
                        surfaceReady = true;
                        state = 2;
                        updateScreen();
                        if (player != null) {
                            player.setVolume(soundEnabled ? 1 : 0);
                        }
                        state = playWhenReady ? 3 : 4;
                        updateScreen();
                    } else if (looping) {
                        looping = false;
                        state = playWhenReady ? 3 : 4;
                        MediaEvents.notifyLoopStarted(listeners);

                    } else {
                        state = playWhenReady ? 3 : 4;
                        updateScreen();
                    }
                    // Reaching READY cancels a pending recoverRunnable, such as the 5000 ms check
                    // that resumeIfReady posts after restarting from the end.
                    handler.removeCallbacks(recoverRunnable);
                    break;
                case Player.STATE_ENDED:

                    // As with IDLE, an end reported after an error leaves state 6 in place.
                    if ((state != 6)) {

                        state = 5;
                        updateScreen();
                    }

                    if (surfaceItem != null) {
                        ((View) surfaceItem).setKeepScreenOn(false);
                    }
                    setKeepScreenOn2(false);

                    break;
            }

            // 播放状态变化时同步当前格式
            notifyFormatChanged();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors are posted to handler inside handleError, so this may be called from any
            // thread.
            handleError(error);
        }


        @Override
        public void onPositionDiscontinuity(int reason) {
            notifyFormatChanged();
        }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            // Callbacks that arrive off the main thread are posted to handler, so state changes
            // and listener calls run on handler's thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePlaybackState(playWhenReady, playbackState);
                    }
                });
            } else {
                handlePlaybackState(playWhenReady, playbackState);
            }
        }

        @Override
        public void onSeekProcessed() {

        }
    };
    /**
     * If the player is not in a playback state when this runs, it is released without resetting
     * the position and rebuilt from dataSourcePath, then started. It is posted after an error and,
     * with a delay, after a restart from the end.
     */
    Runnable recoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isInPlaybackState()) {
                release(false);
                if (!TextUtils.isEmpty(dataSourcePath)) {
                    prepareSource();
                    start();
                }
            }
        }
    };

    /**
     * new Handler() binds to the looper of the constructing thread, and the player is later built
     * on that looper, so construct this object on the thread that should receive callbacks.
     */
    public ExoMediaPlayer(Context context) {
        this.context = context;
        handler = new Handler();
        bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        bandwidthMeter.addEventListener(handler, new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {

                MediaEvents.notifyBandwidthSample(listeners, elapsedMs, bytesTransferred, bitrateEstimate);
            }
        });
        // The surface stays hidden until onVideoSizeChanged or an error path shows it.
        hideSurface();
    }

    /**
     * Detaches the view from the player only while a player exists, but always drops the reference
     * so a later setSurfaceItem attaches afresh.
     */
    private void clearSurface() {
        if (surfaceItem != null) {
            if (player != null) {
                if (surfaceItem.getSurfaceView() instanceof TextureView) {
                    player.clearVideoTextureView((TextureView) surfaceItem.getSurfaceView());
                } else if (surfaceItem.getSurfaceView() instanceof SurfaceView) {
                    player.clearVideoSurfaceView((SurfaceView) surfaceItem.getSurfaceView());
                }
                setKeepScreenOn2(false);
            }
        }
        surfaceItem = null;
    }

    private void prepareSource() {
        if (TextUtils.isEmpty(dataSourcePath)) {
            return;
        }
        // 2: HLS
        if (MediaSourceTypes.detectType(dataSourcePath) == 2) {
            Uri uri = Uri.parse(dataSourcePath);
            prepareHls(uri);
        } else {
            prepareProgressive(dataSourcePath);
        }
    }

    /**
     * Does nothing until both initPlayer and prepareSource have run. It sets state 1, registers
     * with AudioFocusManager and passes the focus result while keeping the current playWhenReady,
     * so playback begins only if it was already requested.
     */
    private void prepare() {
        if (player == null || mediaSource == null) {
            return;
        }
        state = 1;
        updateScreen();
        requestAudioFocus();
        int result = AudioFocusManager.getInstance().updatePlaybackFocus(this, player.getPlayWhenReady());
        player.setPlayWhenReady(player.getPlayWhenReady(), result);

        player.prepareMedia(mediaSource);

    }

    private void requestAudioFocus() {
        AudioFocusManager.getInstance().addPlayer(this);
    }

    /**
     * Linear search by id; returns null for an empty id, for a missing or empty manifest list, or
     * when no entry matches.
     */
    private TapFormat findFormatById(String id) {

        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (manifestFormats == null || manifestFormats.isEmpty()) {
            return null;
        }
        for (int i = 0; i < manifestFormats.size(); i++) {
            TapFormat format = manifestFormats.get(i);
            if (TextUtils.equals(id, format.id)) {
                return format;
            }
        }

        return null;
    }

    /**
     * Called from selectTracks on the playback thread and from setTrackFormat. indexOf relies on
     * TapFormat.equals; if currentFormat is absent from the list, -1 is passed to the selector.
     */
    private void applyTrackSelection() {
        List<TapFormat> formats = manifestFormats;
        if (currentFormat == null || formats == null || formats.isEmpty()) {
            //自动模式
            return;
        }
        int index = formats.indexOf(currentFormat);
        trackSelector.setPreferredTrack(index);
    }

    /**
     * Listeners are removed at once, while the heavy SimpleExoPlayer.release runs on
     * PlaybackExecutors so the caller does not wait for it. Afterwards the player field is null,
     * overrides and manifest formats are cleared, and state is 7. With needResetPosition the media
     * source and video size are also dropped, so the next start rebuilds the source from
     * dataSourcePath.
     */
    @Override
    public void release(boolean needResetPosition) {
        synchronized (this) {
            if (player != null) {
                player.setVideoTextureView(null);
                player.removeListener(playerListener);

                player.removeVideoListener(videoListener);
                // Captured because the field is nulled below before the executor task runs.
                final SimpleExoPlayer oldPlayer = player;
                PlaybackExecutors.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (oldPlayer != null) oldPlayer.release();

                    }
                });
                AudioFocusManager.getInstance().removePlayer(this);
                player = null;
            }

            if (trackSelector != null) {
                trackSelector.resetOverrides();
            }
            manifestFormats = null;
            if (loudnessEnhancer != null) {
                loudnessEnhancer.setEnabled(false);
                loudnessEnhancer.release();
            }
            loudnessEnhancer = null;


            selectedFormat = null;

            setKeepScreenOn2(false);

            surfaceReady = false;
            state = 7;
            setKeepScreenOn2(false);
            if (needResetPosition) {
                clearMediaSource();

                videoSizeHolder = null;
            }
            // Drops every pending post on handler, including recoverRunnable and queued format or
            // state notifications from the old player.
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Clears playWhenReady only when it is set, passing the focus result from AudioFocusManager.
     */
    private void pausePlayback() {
        if (player == null || mediaSource == null) {
            return;
        }
        if (player.getPlayWhenReady()) {
            requestAudioFocus();
            int result = AudioFocusManager.getInstance().resolvePlaybackFocus(this, false);
            player.setPlayWhenReady(false, result);

        }
        // Only state 3 moves to 4; any other state is left as it is.
        if (state == 3) {
            state = 4;
            updateScreen();
        }
    }

    /**
     * Posted so handling runs on handler's thread. ExoPlaybackException is mapped by
     * PlaybackException, and any other exception gives -1001. State 6 stops the IDLE and ENDED
     * branches from overwriting it and makes resumeIfReady recover on the next start.
     */
    private void handleError(final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error instanceof ExoPlaybackException) {
                    errorCode = PlaybackException.getErrorCodeByExoPlayBackException((ExoPlaybackException) error);
                } else {
                    errorCode = -1001;
                }
                state = 6;
                ExoMediaPlayer.this.hideSurface();
                MediaEvents.notifyError(listeners, errorCode);
            }
        });

    }

    /**
     * Builds the source only; prepare must still hand it to the player.
     */
    private void prepareProgressive(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        clearMediaSource();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, userAgent), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(uri)));
    }

    /**
     * A new CachingPlaylistParserFactory is made for each call, so the listener below reads the
     * parser belonging to this source alone.
     */
    private void prepareHls(final Uri uri) {
        if (uri == null) {
            return;
        }
        clearMediaSource();

        DataSource.Factory dataSourceFactory = createDataSourceFactory(bandwidthMeter);
        final CachingPlaylistParserFactory parserFactory = new CachingPlaylistParserFactory();

        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setPlaylistParserFactory(parserFactory).setAllowChunklessPreparation(true).createMediaSource(uri);
        mediaSource.addEventListener(handler, new EmptyMediaSourceEventListener() {

            @Override
            public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                // Loads that complete after clearMediaSource, for example after release(true), are
                // ignored.
                if (ExoMediaPlayer.this.mediaSource == null) {
                    return;
                }
                // Only the load of the URI given to this source is treated as the master manifest;
                // other manifest loads have different URIs.
                if (mediaLoadData != null && mediaLoadData.dataType == C.DATA_TYPE_MANIFEST && uri.equals(loadEventInfo.uri)) {
                    try {
                        // On PlayerIOException the trace is printed and manifestFormats keeps its
                        // previous value.
                        manifestFormats = FormatSupportUtil.parseHlsVariants(parserFactory.getParser().getPlaylist(), dataSourcePath);
                    } catch (PlayerIOException e) {
                        e.printStackTrace();
                    }
                    if (manifestFormats != null && !manifestFormats.isEmpty()) {
                        if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null) {
                            //如果已经执行过 initPlayer， 更新trackSelector支持数据
                            FormatSupportUtil.markTrackSupport(trackSelector.getCurrentMappedTrackInfo(), manifestFormats);
                        } else {
                            //未执行 initPlayer ，直接更新manifestFormats 支持格式
                            FormatSupportUtil.markSupportedFormats(context, manifestFormats);

                        }
                        MediaEvents.notifyManifestFormats(listeners, manifestFormats);
                    } else {
                        // With no variants, the chosen format is dropped, so applyTrackSelection
                        // returns early and selection stays automatic.
                        currentFormat = null;
                    }

                }

            }
        });

    }

    /**
     * Returns early before initPlayer, which calls it again. cropCenter is the only type mapped to
     * cropping; every other listed type uses SCALE_TO_FIT.
     */
    private void applyScaleType() {
        if (player == null) {
            return;
        }
        if (scaleType != null) {
            switch (scaleType) {
                case insideCenter:
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case fitXY:
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case cropCenter:
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    break;
                case cropHorizontal:
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                case cropVertical:
                    player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Assumes player is non-null; both callers reach it only after the player exists. A known
     * video size is sent first. Only a TextureView or a SurfaceView is bound; any other view type
     * is ignored.
     */
    private void attachSurface(RenderView surfaceItem) {
        if (surfaceItem == null) {
            return;
        }

        if (videoSizeHolder != null) {
            surfaceItem.onVideoSizeChanged(videoSizeHolder);
        }


        if (surfaceItem.getSurfaceView() instanceof TextureView) {
            player.setVideoTextureView((TextureView) surfaceItem.getSurfaceView());
        } else if (surfaceItem.getSurfaceView() instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) surfaceItem.getSurfaceView());
        }

    }

    /**
     * Returns true when start must do nothing more. From state 5 on non-live content it seeks to
     * 0, plays, and posts recoverRunnable after 5 * 1000 = 5000 ms in case READY never arrives.
     * From state 6 it shows the surface and posts recovery at once. Live content in state 5
     * returns false, so start continues.
     */
    private boolean resumeIfReady() {

        if (state == 5) {

            if (player == null) {
                return false;
            }

            if (live) {
                return false;
            }

            player.seekTo(0);
            requestAudioFocus();
            int result = AudioFocusManager.getInstance().resolvePlaybackFocus(this, true);
            player.setPlayWhenReady(true, result);
            handler.postDelayed(recoverRunnable, 5 * 1000);
            return true;
        } else {
            if (state == 6) {
                showSurface();
                handler.post(recoverRunnable);
                return true;
            }
            return false;
        }


    }

    private void clearMediaSource() {
        mediaSource = null;
    }

    /**
     * Posted so it reads the fields after the current callback has finished. Without a manifest it
     * re-sends currentFormat only while a video Format is selected; with a manifest it sends the
     * entry matching the selected id, if any.
     */
    private void notifyFormatChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (manifestFormats == null || manifestFormats.isEmpty()) {

                    if (currentFormat == null) {
                        return;
                    }
                    if (selectedFormat != null) {
                        MediaEvents.notifyCurrentFormat(listeners, currentFormat);
                    }
                } else {
                    TapFormat tapFormat = getCurrentFormat();
                    if (tapFormat != null) {
                        MediaEvents.notifyCurrentFormat(listeners, tapFormat);
                    }
                }
            }
        });


    }

    /**
     * HTTP traffic goes through the factory below, and both factories report to the given meter.
     */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(context, bandwidthMeter,
                createHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory createHttpDataSourceFactory(
            DefaultBandwidthMeter meter) {
        String userAgent = Util.getUserAgent(context, context.getPackageName());


        return new DefaultHttpDataSourceFactory(userAgent, meter);
    }

    /**
     * Same thread rule as onPlayerStateChanged: off the main thread the screen update is posted to
     * handler.
     */
    protected void updatePlaybackState() {
        if (Looper.myLooper() != Looper.getMainLooper()) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ExoMediaPlayer.this.updateScreen();
                }
            });

        } else {

            updateScreen();

        }
    }

    /**
     * Does nothing if a player exists. Builds the selector, buffer controller and wrapper on
     * handler's looper, so player callbacks arrive on handler's thread. It then applies the sound,
     * scale and surface settings that may have been set before the player existed, and sets state
     * 0.
     */
    void initPlayer() {
        synchronized (this) {
            if (player != null) {
                return;
            }

            trackSelector = new PreferredTrackSelector(context) {

                // Runs on ExoPlayer's playback thread whenever tracks are selected. It marks
                // variant support against the mapped track info, posts the list to listeners on
                // handler, and applies the preferred variant before the default selection runs.
                @Override
                protected Pair<RendererConfiguration[], TrackSelection[]> selectTracks(
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                        int[][][] rendererFormatSupports,
                        int[] rendererMixedMimeTypeAdaptiveSupports) throws ExoPlaybackException {

                    final List<TapFormat> formats = manifestFormats;
                    if (formats != null && !formats.isEmpty()) {
                        FormatSupportUtil.markTrackSupport(mappedTrackInfo, formats);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MediaEvents.notifyManifestFormats(listeners, formats);
                            }
                        });
                        applyTrackSelection();
                    }
                    return super.selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptiveSupports);
                }


            };

            bufferController = new AssistantRepository();
            player = new ExoPlayerWrapper(context, new DefaultRenderersFactory(context), trackSelector, bufferController, bandwidthMeter,
                    new AnalyticsCollector(Clock.DEFAULT), Clock.DEFAULT, handler.getLooper());
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA)
                    .build(), false);

            // Each volume change re-registers with AudioFocusManager and refreshes focus.
            player.addAudioListener(new AudioListener() {
                @Override
                public void onVolumeChanged(float volume) {
                    requestAudioFocus();
                    AudioFocusManager.getInstance().refreshFocus();
                }
            });
            setSoundEnable(soundEnabled);
            applyScaleType();
            player.addVideoListener(videoListener);
            if (surfaceItem != null) {
                attachSurface(surfaceItem);
            }

            player.addListener(playerListener);
            state = 0;

        }

    }

    /**
     * 准备播放源但不主动触发播放，可以理解为某些播放器的prepare
     */
    public void setNeedBuffer2Start() {
        // Skipped once the first READY has been handled or while prepare's state 1 is set, so the
        // source is not handed to the player twice.
        if (surfaceReady || state == 1) {
            return;
        }

        prepare();
    }

    @Override
    public void executeCommand(int command) {
        // Keeps playWhenReady and passes command where the other call sites pass an
        // AudioFocusManager result.
        player.setPlayWhenReady(player.getPlayWhenReady(), command);
    }

    @Override
    public void setLooping(boolean looping) {
        // Records the flag, then releases the player; a true value also drops the source and video
        // size.
        super.setLooping(looping);
        release(looping);
        updatePlaybackState();
    }

    @Override
    public boolean isInPlaybackState() {
        return (player != null && super.isInPlaybackState());
    }

    @Override
    public int getBufferedPercentage() {
        if (player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    /**
     * Without a manifest, the first call converts selectedFormat and caches it in currentFormat.
     * With a manifest, it returns the entry whose id matches, or null when the variant is not
     * listed.
     */
    @Override
    public TapFormat getCurrentFormat() {

        if (selectedFormat == null) {
            return null;
        }

        if (manifestFormats == null || manifestFormats.isEmpty()) {
            if (currentFormat != null) {
                return currentFormat;
            }
            currentFormat = FormatSupportUtil.fromExoFormat(selectedFormat);
            return currentFormat;
        }

        return findFormatById(selectedFormat.id);
    }

    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (player != null) {
            position = (int) player.getCurrentPosition();
        }
        return position;
    }

    @Override
    public int getDuration() {
        int duration = 0;
        if (player != null) {
            long playerDuration = player.getDuration();
            if (playerDuration != C.TIME_UNSET) {
                duration = (int) playerDuration;
            }
        }
        return duration;
    }

    @Override
    public List<TapFormat> getManifestFormats() {
        return manifestFormats;
    }

    @Override
    public boolean getSoundEnable() {
        return soundEnabled;
    }

    @Override
    public VideoSize getVideoSizeHolder() {
        return videoSizeHolder;
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public boolean isBuffering() {
        return player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isPlaying() {
        // True only with a player, the base check passing, and playWhenReady set, so a paused but
        // ready player reports false.
        return (player != null && super.isPlaying()) ? player.getPlayWhenReady() : false;
    }

    @Override
    public void pause() {
        pausePlayback();

    }


    @Override
    public void setDataSource(String path) {
        if (TextUtils.isEmpty(path)) {
            setLooping(true);
            return;
        }
        if (!TextUtils.isEmpty(dataSourcePath) && !dataSourcePath.equals(path)) {
            //2个地址不一致， 需要清理loudnessEnhancer
            loudnessDB = Float.MIN_VALUE;
            setLooping(!TextUtils.isEmpty(dataSourcePath));
        }
        super.setDataSource(path);
        prepareSource();

    }

    @Override
    public void setNeedBuffer(boolean needBuffer) {
        if (player == null) {
            return;
        }
        if (bufferController == null) {
            return;
        }
        if (!needBuffer) {
            pause();
            bufferController.setBufferEnabled(false);
        } else {
            bufferController.setBufferEnabled(true);
        }

    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        applyScaleType();
    }

    @Override
    public void setSoundEnable(boolean enable) {
        soundEnabled = enable;
        if (player != null) {
            float audioVolume = soundEnabled ? 1f : 0f;

            player.setVolume(audioVolume);
            MediaEvents.notifySoundEnableChanged(listeners, soundEnabled);
        }
    }

    @Override
    public void setSurfaceItem(RenderView surfaceItem) {
        if (surfaceItem == null) {
            clearSurface();
            return;
        }
        if (player == null) {
            super.setSurfaceItem(surfaceItem);
            initPlayer();
            hideSurface();
            return;
        } else {
            if (this.surfaceItem == surfaceItem) {
                return;
            }
            if (this.surfaceItem != null) {
                setKeepScreenOn2(false);
            }
        }


        super.setSurfaceItem(surfaceItem);
        attachSurface(surfaceItem);

        if (isInPlaybackState()) {
            setKeepScreenOn2(true);
        }
    }

    @Override
    public void setTrackFormat(TapFormat format) {
        if (format == null) {
            return;
        }
        if (format.equals(currentFormat)) {
            return;
        }
        currentFormat = format;

        if (manifestFormats == null || state == 6 || player == null || player.getPlaybackError() != null) {
            return;
        }
        applyTrackSelection();
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void start() {
        synchronized (this) {
            if (resumeIfReady()) {
                return;
            }

            initPlayer();
            bufferController.setBufferEnabled(true);

            if (mediaSource == null) {


                if (TextUtils.isEmpty(dataSourcePath)) {
                    return;
                }

                prepareSource();

            }


            // The first start prepares; a paused state 4 becomes 3; an ended non-live stream seeks
            // back to 0 before play is requested.
            if (!surfaceReady && state != 1) {
                setNeedBuffer2Start();

            } else if (state == 4) {
                state = 3;

                updatePlaybackState();
            } else if (state == 5 && !live && player != null) {

                player.seekTo(0);

            }


            if (player != null) {
                requestAudioFocus();
                int result = AudioFocusManager.getInstance().resolvePlaybackFocus(this, true);
                player.setPlayWhenReady(true, result);
            }
        }

    }
}
