/*
 * Wraps a player in a video view that adds a cover image, a controller overlay, focus-driven
 * auto-play and a check on shared (exchange) playback. Player callbacks arrive here because
 * initViews registers the view as the player's listener. Each callback runs the base handling,
 * updates the cover and the paused flag, and then forwards the event to the registered
 * PlayerListeners. FocusManager drives playback through setActive, and visibility drives it
 * through setResume. Both end in updatePlayback, pauseSuper or setLooping, based on the active
 * value, whether the view is in a list, the paused flag and whether this view hosts the current
 * exchange session.
 */
package com.callevex.taptap.media.common.player;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.callevex.taptap.media.bridge.core.PlayerListener;
import com.callevex.taptap.media.bridge.core.SurfacePlayer;
import com.callevex.taptap.media.bridge.event.ListenerNotifier;
import com.callevex.taptap.media.bridge.format.TapFormat;
import com.callevex.taptap.media.bridge.render.RenderView;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.common.artwork.ArtworkCallback;
import com.callevex.taptap.media.common.artwork.ArtworkInfo;
import com.callevex.taptap.media.common.artwork.CoverView;
import com.callevex.taptap.media.common.environment.MediaEnvironment;
import com.callevex.taptap.media.common.exchange.ExchangeFinishListener;
import com.callevex.taptap.media.common.exchange.ExchangeHost;
import com.callevex.taptap.media.common.exchange.ExchangeInfo;
import com.callevex.taptap.media.common.exchange.ExchangeKey;
import com.callevex.taptap.media.common.exchange.ExchangeParticipant;
import com.callevex.taptap.media.common.exchange.ExchangeRegistry;
import com.callevex.taptap.media.common.exchange.ExchangeSession;
import com.callevex.taptap.media.common.focus.FocusManager;
import com.callevex.taptap.media.common.focus.Focusable;
import com.callevex.taptap.media.common.focus.Pausable;
import com.callevex.taptap.media.common.surface.SurfaceWapperView;
import com.callevex.taptap.media.factory.PlayerFactory;
import com.callevex.taptap.media.factory.config.PlayerConfig;
import com.callevex.taptap.media.factory.types.SurfaceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含封面和焦点等概念的Video View
 *
 * 1. active params
 * 通过{@link FocusManager}注册，用于标记当前view是否是焦点view。
 * 可通过{@link TapCommonVideoView#setOnVideoActiveChangeListener(Pausable)}控制对应的
 * view是否会播放video
 *
 * 2. exchange
 * 详见{@link ExchangeRegistry}
 *
 * 3.添加封面, 详见{@link ArtworkInfo}
 *
 * 4.添加controller 详见{@link ArtworkCallback}
 *
 * **/
public class TapCommonVideoView extends TapBaseVideoView implements Focusable, ExchangeHost {

    /**
     * Video visibility
     * */
    private boolean                       resume     = true;
    /**
     * State whether paused
     * */
    private boolean                       paused;
    /**
     * ArtworkInfo
     * */
    private ArtworkInfo coverHolder;
    /**
     * CoverView display cover
     * */
    private CoverView coverView;

    /**
     * Video in whether is a list
     * */
    private boolean                       itemInList = true;
    /**
     * Manage all active listener
     * */
    private List<PlayerListener>          listeners;
    /**
     * Focus view controller
     * */
    private ArtworkCallback  controller;
    /**
     * Nearest exchange parent
     * */
    private ExchangeParticipant           exchangeParent;

    /**
     * The initial value -2 means no activation yet: setActive treats a list item with -2 as
     * neither active nor deactivated, so it only turns looping on instead of pausing.
     */
    private int                           active     = -2;
    /**
     * Consulted before playback starts on activation
     * */
    private Pausable            activeChangeListener;
    /**
     * Key of an existing exchange
     * */
    private ExchangeKey                   existingExchangeKey;
    /**
     * Exchange video info
     * */
    private ExchangeInfo                  videoInfo;

    public TapCommonVideoView(Context context) {
        super(context);
    }

    public TapCommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TapCommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, true);
    }

    /**
     * The cover takes part in fade animations only when ArtworkInfo.isComplete accepts the holder
     * and the holder reports itself valid.
     */
    private boolean isCoverShown() {
        if (ArtworkInfo.isComplete(coverHolder)) {
            return coverHolder.isValid();
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fades the surface out so the cover beneath shows through; this applies only to texture
        // surfaces, see animateCover.
        if (isCoverShown()) {
            animateCover(false);
        }
        ListenerNotifier.notifyStop(listeners);

    }

    @Override
    public void onStart() {
        // Fades the surface in when there is a cover, otherwise hides the cover at once. Clearing
        // paused lets a later updatePlayback call start() instead of pause().
        super.onStart();
        if (isCoverShown()) {
            animateCover(true);
        } else {
            setCoverVisible(false);
        }
        paused = false;
        ListenerNotifier.notifyStart(listeners);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isCoverShown()) {
            animateCover(false);
        }
        ListenerNotifier.notifyPause(listeners);
    }

    @Override
    public void onError(int error) {
        // Whatever the fade does, the cover is forced visible after an error, and paused is
        // cleared so a retry through updatePlayback starts playback.
        super.onError(error);
        if (isCoverShown()) {
            animateCover(false);
        }
        setCoverVisible(true);
        paused = false;
        ListenerNotifier.notifyError(listeners, error);
    }

    @Override
    public void onRenderStart() {
        super.onRenderStart();
        if (isCoverShown()) {
            animateCover(true);
        } else {
            setCoverVisible(false);
        }
        paused = false;
        ListenerNotifier.notifyRenderStart(listeners);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        ListenerNotifier.notifyCompleted(listeners);
    }

    @Override
    public void onManifestLoaded(List<TapFormat> formats) {
        super.onManifestLoaded(formats);
        // A null or empty format list is not forwarded to listeners.
        if (formats != null && !formats.isEmpty()) {
            ListenerNotifier.notifyManifestLoaded(listeners, formats);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        ListenerNotifier.notifyPrepared(listeners);
    }

    @Override
    public void onProgress(int bufferingPercent, long elapsed, long total) {
        super.onProgress(bufferingPercent, elapsed, total);
        ListenerNotifier.notifyProgress(listeners, bufferingPercent, elapsed, total);
    }

    @Override
    public void onFormatChanged(TapFormat format) {
        super.onFormatChanged(format);
        ListenerNotifier.notifyFormatChanged(listeners, format);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSizeHolder) {
        super.onVideoSizeChanged(videoSizeHolder);
        ListenerNotifier.notifyVideoSizeChanged(listeners, videoSizeHolder);
    }

    @Override
    public void onLiveChanged(boolean isLive) {
        super.onLiveChanged(isLive);
        ListenerNotifier.notifyLiveChanged(listeners, isLive);
    }

    @Override
    public void onBufferStart() {
        super.onBufferStart();
        ListenerNotifier.notifyBufferStart(listeners);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        ListenerNotifier.notifyBufferEnd(listeners);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        ListenerNotifier.notifySeekComplete(listeners);
    }


    /**
     * Calls onBind on the old controller, then removes it both as a child view and as a listener.
     */
    public void removeController() {
        if (controller != null) {
            controller.onBind(this);
            FrameLayout view = this;
            view.removeView((View) controller);
            removeListener(controller);
            controller = null;
        }
    }

    /**
     * addListener and removeListener rely on the listeners list created at the end of this method,
     * so this must run before either is used.
     */
    @Override
    public void initViews(boolean ifAdd) {
        // 创建 factory
        factory = PlayerFactory.create(null, MediaEnvironment.getSettings());
        // add Wrapper View
        addView((View) (surfaceItem = new SurfaceWapperView(getContext())), new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        // create SurfaceView
        ((SurfaceWapperView)surfaceItem).setSurfaceItem(createSurfaceItem());
        // create Player
        if (ifAdd) {
            // The player is created only when ifAdd is true; registering this view as its listener
            // is what routes the on* callbacks above here.
            setPlayer(createPlayer());
            if (getRealPlayer() != null) {
                getRealPlayer().addListener(this);
            }
        }
        // 设置 surface item
        setSurfaceItem(surfaceItem);
        applyLoudness();
        // create Cover View
        coverView = new CoverView(getContext());
        // The cover view is only created here; setCoverHolder adds it as child 0 so it sits
        // beneath the surface wrapper and any controller.
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listeners = new ArrayList<>();
    }

    @Override
    public void setPlayer(SurfacePlayer player) {
        super.setPlayer(player);
        // A non-null player causes onUnbind on the current controller and a null player causes
        // onBind, the same pairing setController and removeController use.
        if (player != null) {
            ArtworkCallback currentController = controller;
            if (currentController != null) {
                currentController.onUnbind(this);
            }
        } else {
            ArtworkCallback currentController = controller;
            if (currentController != null) {
                currentController.onBind(this);
            }
        }
    }

    @Override
    protected void onPlayerSet(SurfacePlayer player) {
        super.onPlayerSet(player);
    }

    protected void onSurfaceAttached(RenderView surface) {
        ((SurfaceWapperView)surface).setSurfaceItem(surface);
    }

    public void removeListener(PlayerListener listener) {
        // A null listener, or one that is not registered, is ignored.
        if (!(listener == null || !listeners.contains(listener))) {
            listeners.remove(listener);
        }
    }


    @Override
    public boolean isVisibleEnough() {
        return resume;
    }

    @Override
    public boolean isItemInList() {
        return itemInList;
    }

    @Override
    public void addListener(PlayerListener listener) {
        // Duplicate and null listeners are skipped, so each listener gets each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public ExchangeParticipant getExchangeParent() {
        if (exchangeParent == null) {
            // Walks up the view parents from this view. The first ancestor that implements
            // ExchangeParticipant is cached, and after that the walk is never repeated. If no such
            // ancestor is found, the field stays null and the walk runs again on the next call.
            for (ViewParent parent = this; parent.getParent() != null; parent = parent.getParent()) {
                ViewParent ancestor = parent.getParent();
                if (ancestor instanceof ExchangeParticipant) {
                    exchangeParent = (ExchangeParticipant)ancestor;
                    break;
                }
            }
        }
        return exchangeParent;

    }

    @Override
    public int getActive() {
        return active;
    }

    public ArtworkCallback getController() {
        return controller;
    }

    public ArtworkInfo getCoverHolder() {
        return coverHolder;
    }

    public ExchangeInfo getExchangeVideoInfo() {
        return videoInfo;
    }

    public ExchangeKey getExistExchangetKey() {
        return existingExchangeKey;
    }

    @Override
    public SurfacePlayer getPlayer() {
        return getRealPlayer();
    }

    public Rect getRect() {
        // Returns null when the view is detached. Otherwise it returns window coordinates: at (10,
        // 200) with size 300x150 the result is Rect(10, 200, 310, 350).
        if (!attached) {
            return null;
        }
        int[] position = new int[2];
        getLocationInWindow(position);
        return new Rect(position[0], position[1], position[0] + getWidth(), position[1] + getHeight());
    }

    public RenderView getSurfaceItem() {
        return surfaceItem;
    }

    public String getVideoIdentifer() {

        if (videoInfo != null) {

            // The text of the exchange info serves as the identifier; the result is null when no
            // exchange info is set.
            return videoInfo.text;
        }
        return null;
    }

    public String getVideoInfoExtra() {

        if (videoInfo != null) {

            return videoInfo.label;
        }
        return null;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resolves the exchange parent while the view hierarchy is attached. The view joins
        // FocusManager only once the factory is ready.
        getExchangeParent();
        if (isFactoryReady()) {
            FocusManager.getInstance().add(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal happens whether or not the view was added, and the user-pause flag is cleared so
        // a reattached view can auto-play again.
        FocusManager.getInstance().remove(this);
        paused = false;
    }

    @Override
    public void applyConfig(PlayerConfig cacheConfig) {
        super.applyConfig(cacheConfig);

        // The FocusManager entry is kept in step with the new config: the view is added only when
        // the factory is ready and attached, otherwise it is removed.
        if (isFactoryReady() && attached) {
            FocusManager.getInstance().add(this);
        } else {
            FocusManager.getInstance().remove(this);
        }
    }

    private boolean ownsExchangeProgress() {
        ExchangeSession sess = getExchangeSession();

        // True only when an exchange session exists and its current host is this view; in that
        // case hiding or deactivating does not pause playback.
        return sess != null && sess.getCurrentHost() == this;
    }


    private void pauseSuper() {
        // Pauses without setting paused, so a later updatePlayback can auto-resume. pause() below
        // sets paused, which makes updatePlayback keep the player paused.
        super.pause();
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    private void setCoverVisible(boolean visible) {
        if (coverView != null) {
            coverView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void animateCover(final boolean visible) {
        // Works only for texture surfaces, because it animates the surface's alpha over the cover;
        // for other surface types the cover visibility is left unchanged.
        if (surfaceItem != null && getSurfaceType() == SurfaceType.TYPE_TEXTURE) {
            setCoverVisible(true);
            ((View)surfaceItem).animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After a fade-in, the cover is hidden on a later message only if playback is
                    // still running. A fade-out keeps the cover visible.
                    if (visible && isInPlaybackState()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setCoverVisible(false);
                            }
                        });
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).alpha(visible ? 1.f : 0.f).setDuration(500).start();
        }
    }


    @Override
    public void setActive(int active) {
        // For list items active 0 means activated; for other views it is active 1, matching
        // shouldAutoPlay. The listener is told to pause under that same condition, and only while
        // the view is visible.
        this.active = active;
        if (activeChangeListener != null && isVisibleEnough()) {
            if (active == 0 && isItemInList()) {
                activeChangeListener.pause();
            } else if (active == 1 && !isItemInList()) {
                activeChangeListener.pause();
            }
        }

        if (!isCompleted()) {
            if (isItemInList()) {
                if (active == 0 && isVisibleEnough()) {
                    updatePlayback();
                } else if (active != -2 && isInPlaybackState()) {
                    // Pauses only when the player is playing and this view does not host the
                    // exchange session. For example, a list item set to active 1 while playing
                    // with no session is paused through pauseSuper, so paused stays false.
                    if (!(ownsExchangeProgress() || !isPlaying())) {
                        pauseSuper();
                    }
                } else {
                    // Reached for list items with active -2, or when a non-zero value arrives
                    // while not in playback state.
                    setLooping(true);
                }
            } else if (active == 1 && isVisibleEnough()) {
                updatePlayback();
            }
        }
    }

    private void updatePlayback() {
        // Does nothing without a player. A detached view only turns looping on and waits.
        if (realPlayer == null) {
            return;
        }

        if (!attached) {
            setLooping(true);
            return;
        }

        if (!isCompleted() && shouldAutoPlay()) {
            // A user pause (the paused flag) wins over auto-play and re-applies pause(). Otherwise
            // start() runs only when there is no listener or the listener reports itself paused.
            if (!paused) {
                if (activeChangeListener == null || activeChangeListener.isPaused()) {
                    start();
                }
            } else {
                pause();
            }
        }
    }

    private boolean shouldAutoPlay() {
        // && binds tighter than ||: a list item auto-plays at active 0, any other view at active
        // 1.
        return isItemInList() && getActive() == 0 || !isItemInList() && getActive() == 1;
    }

    public void setController(ArtworkCallback controller) {
        // A null controller is ignored. The old controller is removed first, and the new one must
        // be a View, because it is added as a full-size child on top of the cover and surface.
        if (controller != null) {
            removeController();
            this.controller = controller;
            if (getRealPlayer() != null) {
                controller.onUnbind(this);
            }
            addListener(controller);
            addView(((View)controller), new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void setCoverHolder(ArtworkInfo holder) {
        if (holder != null) {
            // An equal holder changes nothing. A new holder is stored, and the cover view is
            // inserted at index 0 if it has no parent yet.
            if (!holder.equals(this.coverHolder)) {
                this.coverHolder = holder;
                if (coverView.getParent() == null) {
                    addView(coverView, 0);
                }
            }
            return;
        }
        // A null holder detaches the cover view from its parent, provided a holder had been set
        // earlier.
        if (holder == null && this.coverHolder != null && coverView.getParent() != null) {
            ((ViewGroup)coverView.getParent()).removeView(coverView);
        }
    }


    public void setExchangeChangeListener(ExchangeFinishListener listener) {

    }

    public void setItemInList(boolean inList) {
        itemInList = inList;
    }

    public void setOnVideoActiveChangeListener(Pausable playCallback) {
        activeChangeListener = playCallback;
    }

    @Override
    public void setResume(boolean showing) {
        // resume is the value isVisibleEnough reports. Hiding pauses playback unless this view
        // hosts the exchange session; showing resumes through updatePlayback.
        resume = showing;
        if (!(showing || ownsExchangeProgress())) {
            pauseSuper();
            return;
        }
        if (showing) {
            updatePlayback();
        }
    }

    public void setSizeHolder(VideoSize sizeHolder) {
        surfaceItem.onVideoSizeChanged(sizeHolder);
    }

    @Override
    public void start() {
        // Does nothing while the view is not visible enough. A view that starts outside its
        // auto-play state asks FocusManager for focus, and paused is cleared before delegating.
        if (!isVisibleEnough()) {
            return;
        }

        if (isFactoryReady() && attached && !shouldAutoPlay()) {
            FocusManager.getInstance().requestFocus(this);
        }

        paused = false;
        super.start();
    }

    private ExchangeSession getExchangeSession() {

        // Looks up by the stored exchange key when one exists, otherwise by this view as host.
        if (existingExchangeKey != null) {
            return ExchangeRegistry.getInstance().findSession(existingExchangeKey);
        }
        return ExchangeRegistry.getInstance().findSessionByHost(this);

    }


}
