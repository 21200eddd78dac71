/*
 * Lets AudioFocusManager read a player's state and volume and send it focus commands.
 */
package com.callevex.taptap.media.bridge.audio;

public interface VolumeTarget {

  void executeCommand(int focusChange);

  int getPlaybackState();

  float getVolume();

  void setVolume(float volumeMultiplier);

  boolean isLive();
}
