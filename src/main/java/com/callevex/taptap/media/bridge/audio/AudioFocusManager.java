/*
 * Process-wide singleton that tracks registered VolumeTarget players and drives one shared
 * AudioFocusController for all of them. init must run before any other method, because it creates
 * the handler, the controller and the player list that the other methods use without null checks.
 * Players join through addPlayer and leave through removePlayer; refreshFocus and removePlayer
 * abandon focus when no registered player is audible. The controller calls back through the
 * Listener methods: executePlayerCommand passes a focus change to each non-live player, and
 * setVolumeMultiplier rescales each player's volume.
 */
package com.callevex.taptap.media.bridge.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.callevex.taptap.media.bridge.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioFocusManager implements AudioFocusController.Listener {

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static AudioFocusManager instance;

  private List<VolumeTarget> players;
  private Handler handler;
  private AudioFocusController audioFocusController;
  /**
   * Scale factor applied to each player's remembered base volume; 1 means unscaled.
   */
  private float volumeMultiplier = 1f;
  /**
   * Volume each player had when a multiplier was first applied, so that successive multipliers
   * scale from that value instead of compounding on already scaled volumes.
   */
  private final Map<VolumeTarget, Float> baseVolumes = new HashMap<>();

  /**
   * A player counts as audible when it is non-null, in a playback state according to PlayerUtils,
   * not in state 4 (the state AbstractPlayer reports as paused), and has a volume above zero.
   */
  private boolean isAudible(VolumeTarget player) {
    return player != null && PlayerUtils.isInPlaybackState(player.getPlaybackState())
        && player.getPlaybackState() != 4 && player.getVolume() > 0f;
  }

  public static AudioFocusManager getInstance() {
    if (instance == null) {
      instance = new AudioFocusManager();
    }
    return instance;
  }

  /**
   * Compares by reference, so the given player is excluded even if another entry would be equal to
   * it.
   */
  private boolean hasOtherAudiblePlayers(VolumeTarget player) {
    for (int i = 0; i < players.size(); i++) {
      if (players.get(i) != player && isAudible(players.get(i))) {
        return true;
      }
    }
    return false;
  }

  private boolean hasAudiblePlayers() {
    for (int i = 0; i < players.size(); i++) {
      if (isAudible(players.get(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Live players never receive the focus command; only non-live ones are told to act on it.
   */
  private void dispatchCommand(int focusChange) {
    for (int i = 0; i < players.size(); i++) {
      if (!players.get(i).isLive()) {
        players.get(i).executeCommand(focusChange);
      }
    }
  }


  /**
   * Example: a base volume of 0.8 with multiplier 0.2 gives 0.16; a later multiplier of 1 restores
   * 0.8 and clears the map, so the next scaling reads fresh current volumes.
   */
  private void applyVolumeMultiplier() {
    for (int i = 0; i < players.size(); i++) {
      VolumeTarget target = players.get(i);
      if (!baseVolumes.containsKey(target)) {
        baseVolumes.put(target, target.getVolume());
      }
      float volume = baseVolumes.get(target) * volumeMultiplier;
      target.setVolume(volume);
    }
    if (volumeMultiplier == 1f) {
      baseVolumes.clear();
    }
  }

  /**
   * Unregistered players get a synthetic answer without touching the controller: GAIN when
   * playWhenReady is true, LOSS otherwise.
   */
  public int resolvePlaybackFocus(VolumeTarget player, boolean playWhenReady) {
    if (players.contains(player)) {
      return audioFocusController.applyFocusRequest(playWhenReady);
    } else {
      return playWhenReady ? AudioManager.AUDIOFOCUS_GAIN
          : AudioManager.AUDIOFOCUS_LOSS;
    }
  }

  /**
   * A null context returns early without creating the handler, the controller or the list.
   */
  public void init(Context appContext) {
    if (appContext == null) {
      return;
    }
    // The handler given to the controller runs on the calling thread's looper if it has one, and
    // on the main looper otherwise.
    Looper eventLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    handler = new Handler(eventLooper);

    audioFocusController = new AudioFocusController(appContext.getApplicationContext(), handler,
        this);
    AudioConfig.Builder builder = new AudioConfig.Builder();
    builder.setContentType2(AudioAttributesContentType.MOVIE);
    builder.setUsage2(1);

    audioFocusController.setAudioAttributes(builder.build());
    // Created last; calling init again replaces the list and drops every registered player.
    players = new ArrayList<>();
  }

  @Override
  public void executePlayerCommand(int playerCommand) {
    dispatchCommand(playerCommand);
  }

  /**
   * The loop stops at the first audible player, so focus is requested at most once per call; with
   * no audible player it is abandoned.
   */
  public void refreshFocus() {
    boolean needped = false;
    for (int i = 0; i < players.size(); i++) {
      if (isAudible(players.get(i))) {
        audioFocusController.requestFocus();
        needped = true;
        break;
      }
    }
    if (!needped) {
      audioFocusController.abandonFocus();
    }
  }

  public void addPlayer(VolumeTarget player) {
    // Focus is requested before registration when the player is already audible; the contains
    // check keeps duplicates out of the list.
    if (isAudible(player)) {
      audioFocusController.requestFocus();
    }
    if (!players.contains(player)) {
      players.add(player);
    }
  }

  /**
   * Example: a registered player pausing while another registered player is audible returns LOSS
   * and keeps focus. A player that wants to play while inactive or muted gets GAIN without a focus
   * request, so silent playback holds no focus.
   */
  public int updatePlaybackFocus(VolumeTarget player, boolean playWhenReady) {
    if (players.contains(player)) {
      if (!playWhenReady) {
        // release focus when no other registered player is audible
        if (!hasOtherAudiblePlayers(player)) {
          audioFocusController.releaseFocus();
        }
        return AudioManager.AUDIOFOCUS_LOSS;
      } else {
        if (PlayerUtils.isInactiveState(player.getPlaybackState()) || player.getVolume() <= 0f) {
          return AudioManager.AUDIOFOCUS_GAIN;
        } else {
          return audioFocusController.requestFocus();
        }
      }
    } else {
      return playWhenReady ? AudioManager.AUDIOFOCUS_GAIN
          : AudioManager.AUDIOFOCUS_LOSS;
    }
  }

  public void removePlayer(VolumeTarget player) {
    if (players.contains(player)) {
      // If the leaving player is audible, focus is abandoned only when no other player is audible;
      // if it is silent, focus is abandoned when no registered player is audible at all.
      if (isAudible(player)) {
        boolean needpause = false;
        for (int i = 0; i < players.size(); i++) {
          if (players.get(i) != player && isAudible(players.get(i))) {
            needpause = true;
            break;
          }
        }
        if (!needpause) {
          audioFocusController.abandonFocus();
        }
      } else {
        if (!hasAudiblePlayers()) {
          audioFocusController.abandonFocus();
        }
      }
      players.remove(player);
    }

    // An empty list always abandons focus, even when the given player was never registered.
    if (players.isEmpty()) {
      audioFocusController.abandonFocus();
    }
  }

  @Override
  public void setVolumeMultiplier(float volumeMultiplier) {
    this.volumeMultiplier = volumeMultiplier;
    applyVolumeMultiplier();
  }

  /** Content type value passed to the audio attributes builder. */
  private static final class AudioAttributesContentType {
    static final int MOVIE = 3;
  }
}
