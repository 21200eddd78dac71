/*
 * Video view that wraps a swappable player core and render view, both made by a PlayerFactory
 * built from a PlayerConfig. Construction creates a default factory, the render view and, unless
 * told not to, the player. applyConfig later rebuilds the factory and replaces only the parts that
 * no longer match it, carrying settings over. Player2 calls are delegated to the current player
 * with null checks, and that player's callbacks are forwarded to one outside listener. A requested
 * track format is remembered and applied again once the manifest loads.
 */
package com.callevex.taptap.media.common.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.callevex.taptap.media.bridge.assistant.AssistantRepository;
import com.callevex.taptap.media.bridge.core.Player2;
import com.callevex.taptap.media.bridge.core.PlayerListener;
import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.core.SurfacePlayer;
import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.render.RenderView;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.common.environment.MediaEnvironment;
import com.callevex.taptap.media.factory.PlayerFactory;
import com.callevex.taptap.media.factory.config.PlayerConfig;
import com.callevex.taptap.media.factory.selection.FormatSelector;
import com.callevex.taptap.media.factory.types.PlayerCoreType;
import com.callevex.taptap.media.factory.types.SurfaceType;

import java.util.List;

/**
 * Acts both as the Player2 that callers drive and as the PlayerListener registered on its own
 * player, so player events pass through this view.
 */
public class TapBaseVideoView extends FrameLayout implements Player2, PlayerListener {


    /**
     * 播放器整合类
     */
    protected PlayerFactory factory;


    /**
     * 真实的播放器
     */
    protected SurfacePlayer realPlayer;


    /**
     * Added in initViews as a full-size, centred child and handed to the player so the player has
     * a surface to draw on.
     */
    protected RenderView surfaceItem;

    /**
     * 播放器状态回调
     */
    protected PlayerListener listener;
    /**
     * 播放器是否已 attached 到 window 上了
     */
    protected boolean attached = false;


    public TapBaseVideoView(Context context) {
        this(context, null);
    }

    /**
     * This form always creates a player (initPlayer true) and uses no default style.
     */
    public TapBaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, true);
    }

    /**
     * With initPlayer false, realPlayer stays null; the render view is added but no player
     * receives it here.
     */
    public TapBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr, boolean initPlayer) {
        super(context, attrs, defStyleAttr);
        initViews(initPlayer);
    }


    /**
     * Reapplies the current factory's primary config; the player core or render view is swapped
     * only if it no longer matches.
     */
    public void reload() {
        applyConfig(factory.getPrimaryConfig());
    }
    /**
     * The track format the caller asked for, kept so onManifestLoaded can apply it once the
     * formats are known.
     */
    protected TapFormat trackFormat;

    /**
     * Does nothing when there is no requested format or no player, or when the player already
     * reports that format. With no FormatSelector, the requested format goes straight to the
     * player. With a selector, it waits until the manifest lists formats whose first entry has
     * trackInfo, then lets the selector pick from that list; a null pick leaves the track
     * unchanged.
     */
    private void applyTrackFormat(){
        if (trackFormat != null && getRealPlayer() != null) {
            if (trackFormat.equals(getRealPlayer().getCurrentFormat())) {
                // 相同则不设置
                return;
            }
            if (getFormatChooser() == null) {
                getRealPlayer().setTrackFormat(trackFormat);
            } else {
                List<TapFormat> formats = getRealPlayer().getManifestFormats();
                if (formats != null && !formats.isEmpty()) {
                    TapFormat firstFormat = formats.get(0);
                    if (firstFormat.trackInfo != null) {
                        TapFormat format = getFormatChooser().select(trackFormat, formats);
                        if (format != null) {
                            getRealPlayer().setTrackFormat(format);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when old is null. A URI source takes precedence over a path, so a player
     * holding both passes on only the URI. The render view is cleared on the old core before the
     * new core receives it, so it is never bound to both.
     */
    private static void copySettings(SurfacePlayer old, SurfacePlayer newOne) {
        if (old != null) {
            if (old.getDataSourceUri() != null) {
                newOne.setDataSource(old.getDataSourceUri());
            } else if (old.getDataSourcePath() != null) {
                newOne.setDataSource(old.getDataSourcePath());
            }
            newOne.setScaleType(old.getScaleType());
            newOne.setLive(old.isLive());
            if (old.getSurfaceItem() != null) {
                RenderView renderView = old.getSurfaceItem();
                old.setSurfaceItem(null);
                newOne.setSurfaceItem(renderView);
            }
            newOne.setLoudnessDB(old.getLoudnessDB());
            // The old core's current format carries over, not the requested trackFormat.
            newOne.setTrackFormat(old.getCurrentFormat());
            newOne.setSoundEnable(old.getSoundEnable());
        }
    }

    /**
     * Each callback below passes the event to the single listener set through addListener; with no
     * listener set, the event is dropped.
     */
    @Override
    public void onSeekComplete() {
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize video) {
        if (listener != null) {
            listener.onVideoSizeChanged(video);
        }
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onRenderStart() {
        if (listener != null) {
            listener.onRenderStart();
        }
    }

    @Override
    public void onBufferStart() {
        if (listener != null) {
            listener.onBufferStart();
        }
    }

    @Override
    public void onBufferEnd() {

        if (listener != null) {
            listener.onBufferEnd();
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void onError(int error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onProgress(int percent, long currentPosition, long duration) {
        if (listener != null) {
            listener.onProgress(percent, currentPosition, duration);
        }
    }

    @Override
    public void onFormatChanged(TapFormat format) {
        if (listener != null) {
            listener.onFormatChanged(format);
        }
    }

    /**
     * The selector path of applyTrackFormat needs the manifest formats, which first exist here, so
     * the requested track is applied before the listener hears of the load.
     */
    @Override
    public void onManifestLoaded(List<TapFormat> formats) {
        if (getFormatChooser() != null) {
            applyTrackFormat();
        }
        if (listener != null) {
            listener.onManifestLoaded(formats);
        }
    }

    @Override
    public void onLiveChanged(boolean isLive) {
        if (listener != null) {
            listener.onLiveChanged(isLive);
        }
    }


    /**
     * Rebuilds the factory, then replaces the player core only if one exists and no longer
     * matches; with no current player, none is created. The player is swapped before the render
     * view, so a new render view is bound to the new core. Loudness is taken from the new factory
     * last.
     */
    public void applyConfig(PlayerConfig config) {
        factory = PlayerFactory.create(config, MediaEnvironment.getDefault());
        if (realPlayer != null && !factory.matchesPlayerCore(realPlayer)) {
            SurfacePlayer newOne = factory.createPlayerCore(getContext());
            replacePlayer(newOne);
        }
        if (surfaceItem != null && !factory.matchesRenderView(surfaceItem)) {
            RenderView newOne = factory.createRenderView(getContext());
            replaceSurfaceItem(newOne);
        }
        applyLoudness();
    }


    @Override
    public boolean isPlaying() {
        return getRealPlayer() != null && getRealPlayer().isPlaying();
    }

    protected boolean isFactoryReady() {
        return factory.canFocus();
    }

    /**
     * Reached only from applyConfig, with a non-null current player. Settings are copied before
     * release(true) because the copy reads from the old core; this view then listens to the new
     * core.
     */
    protected void replacePlayer(SurfacePlayer newPlayer) {
        copySettings(realPlayer, newPlayer);
        realPlayer.release(true);
        setPlayer(newPlayer);
        newPlayer.addListener(this);
    }

    /**
     * The old render view leaves the layout, and the new one fills it centred before being handed
     * to the player.
     */
    protected void replaceSurfaceItem(RenderView newItem) {
        removeView((View) surfaceItem);
        addView((View) newItem, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER));
        surfaceItem = newItem;
        setSurfaceItem(newItem);
    }


    /**
     * The factory's getAspectRatio value is passed as the gain. Float.MIN_VALUE means there is no
     * value, the same value getLoudnessDB returns when there is no player.
     */
    protected void applyLoudness() {
        float aspectRatio = factory.getAspectRatio();
        if (aspectRatio != Float.MIN_VALUE) {
            setLoudnessDB(aspectRatio);
        }
    }

    public void initViews(boolean initPlayer) {
        // 先创建 factory, createSurfaceItem 依赖它
        factory = PlayerFactory.create(null, MediaEnvironment.getDefault());
        // Both creation hooks are overridable and read the factory.
        surfaceItem = createSurfaceItem();
        applyLoudness();
        if (initPlayer) {
            SurfacePlayer player = createPlayer();
            setPlayer(player);
            // Registering this view makes the player's events reach the forwarding callbacks.
            getRealPlayer().addListener(this);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
        addView((View) surfaceItem, layoutParams);
        // This comes after setPlayer, so the render view reaches the player when one was created.
        setSurfaceItem(surfaceItem);
    }

    protected PlayerCoreType getPlayerType() {
        return factory.getPlayerCoreType();
    }

    protected FormatSelector getFormatChooser() {
        return factory.getFormatSelector();
    }


    protected SurfaceType getSurfaceType() {
        return factory.getSurfaceType();
    }


    /**
     * The attached flag follows window attachment, and registration with AssistantRepository lasts
     * only while the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        AssistantRepository.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        AssistantRepository.getInstance().unregister(this);
    }

    protected SurfacePlayer createPlayer() {
        return factory.createPlayerCore(getContext());
    }

    protected RenderView createSurfaceItem() {
        return factory.createRenderView(getContext());
    }


    /**
     * Only stores the player and fires onPlayerSet. It neither releases the previous player nor
     * adds a listener; its callers do that themselves.
     */
    protected void setPlayer(SurfacePlayer player) {
        realPlayer = player;
        onPlayerSet(player);
    }

    /**
     * Called after each player change, the new player possibly null.
     */
    protected void onPlayerSet(SurfacePlayer player) {
    }

    /**
     * The view forwards its player's events to one listener; a later call replaces it.
     */
    @Override
    public void addListener(PlayerListener playerListener) {
        listener = playerListener;
    }

    /**
     * Frees the player's decoder and surface; a later start prepares the source again.
     */
    @Override
    public void release(boolean needResetPosition) {
        if (getRealPlayer() != null) {
            getRealPlayer().release(needResetPosition);
        }
    }

    @Override
    public boolean isLive() {
        return getRealPlayer() != null && getRealPlayer().isLive();
    }

    protected void setSurfaceItem(RenderView view) {
        if (getRealPlayer() != null) {
            getRealPlayer().setSurfaceItem(view);
        }
    }


    protected SurfacePlayer getRealPlayer() {
        return realPlayer;
    }

    public View getSurfaceView() {
        if (surfaceItem != null) {
            return surfaceItem.getSurfaceView();
        } else {
            return null;
        }
    }

    @Override
    public void setDataSource(String dataSource) {
        if (getRealPlayer() != null) {
            getRealPlayer().setDataSource(dataSource);
        }

    }

    @Override
    public void setDataSource(Uri uri) {
        // Unlike the String overload, this one applies the factory loudness again after setting
        // the source.
        if (getRealPlayer() != null) {
            getRealPlayer().setDataSource(uri);
            applyLoudness();
        }
    }

    @Override
    public void setNeedBuffer(boolean isNeedBuffer) {
        if (getRealPlayer() != null) {
            getRealPlayer().setNeedBuffer(isNeedBuffer);
        }
    }

    @Override
    public void setLive(boolean live) {
        if (getRealPlayer() != null) {
            getRealPlayer().setLive(live);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The scale goes to the render view in all cases, and to the player when one exists.
        surfaceItem.setScaleType(scaleType);
        if (getRealPlayer() != null) {
            getRealPlayer().setScaleType(scaleType);
        }
    }

    @Override
    public String getDataSourcePath() {
        return getRealPlayer() == null ? null : getRealPlayer().getDataSourcePath();
    }

    @Override
    public Uri getDataSourceUri() {
        return getRealPlayer() == null ? null : getRealPlayer().getDataSourceUri();
    }


    @Override
    public void setTrackFormat(TapFormat format) {
        // The request is stored and applied. With no selector it is also passed to the player
        // directly, so it reaches the player even when it equals the current format or is null,
        // the cases applyTrackFormat skips. With a selector, the player gets only what the
        // selector picks, either now or after the manifest loads.
        trackFormat = format;
        applyTrackFormat();
        if (getRealPlayer() != null && getFormatChooser() == null) {
            getRealPlayer().setTrackFormat(format);
        }
    }

    @Override
    public TapFormat getCurrentFormat() {
        return getRealPlayer() == null ? null : getRealPlayer().getCurrentFormat();
    }


    @Override
    public void setSoundEnable(boolean enable) {
        if (getRealPlayer() != null) {
            getRealPlayer().setSoundEnable(enable);
        }
    }

    @Override
    public boolean getSoundEnable() {
        return getRealPlayer() != null && getRealPlayer().getSoundEnable();
    }


    @Override
    public void setLoudnessDB(float gain) {
        if (getRealPlayer() != null) {
            getRealPlayer().setLoudnessDB(gain);
        }
    }

    @Override
    public float getLoudnessDB() {
        // Float.MIN_VALUE without a player, matching the no-value check in applyLoudness.
        return getRealPlayer() != null ? getRealPlayer().getLoudnessDB() : Float.MIN_VALUE;
    }

    @Override
    public void start() {
        if (getRealPlayer() != null) {
            getRealPlayer().start();
        }
    }

    @Override
    public void pause() {
        if (getRealPlayer() != null) {
            getRealPlayer().pause();
        }
    }

    @Override
    public VideoSize getVideoSizeHolder() {
        return getRealPlayer() == null ? null : getRealPlayer().getVideoSizeHolder();
    }

    @Override
    public ScaleType getScaleType() {
        // Falls back to the render view's scale when there is no player, and to null when there is
        // neither.
        if (getRealPlayer() != null) {
            return getRealPlayer().getScaleType();
        }
        return surfaceItem != null ? surfaceItem.getScaleType() : null;
    }

    @Override
    public int getDuration() {
        // Duration, position and buffered percentage all read 0 when there is no player.
        return getRealPlayer() == null ? 0 : getRealPlayer().getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return getRealPlayer() == null ? 0 : getRealPlayer().getCurrentPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return getRealPlayer() == null ? 0 : getRealPlayer().getBufferedPercentage();
    }

    @Override
    public boolean isInPlaybackState() {
        // The playback, completion and buffering checks all read false when there is no player.
        return getRealPlayer() != null && getRealPlayer().isInPlaybackState();
    }

    @Override
    public boolean isCompleted() {
        return getRealPlayer() != null && getRealPlayer().isCompleted();
    }

    @Override
    public boolean isBuffering() {
        return getRealPlayer() != null && getRealPlayer().isBuffering();
    }


    @Override
    public List<TapFormat> getManifestFormats() {
        // Null, not an empty list, when there is no player.
        return getRealPlayer() == null ? null : getRealPlayer().getManifestFormats();
    }


    @Override
    public int getErrorCode() {
        return getRealPlayer().getErrorCode();
    }



    @Override
    public void setLooping(boolean looping){
        if (getRealPlayer()!= null) {
            getRealPlayer().setLooping(looping);
        }
    }

}
