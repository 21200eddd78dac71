/*
 * Requests and abandons audio focus for the music stream through the AudioManager calls that take
 * a listener, records whether focus is held, and turns system focus changes into listener calls.
 * The system callback is reposted to the given handler when there is one, so the listener runs on
 * that handler's thread; without a handler it runs on the callback's thread. applyFocusRequest
 * ties focus to play-when-ready and reports GAIN or LOSS, which a player can combine with its own
 * play flag.
 */
package com.callevex.taptap.media.bridge.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Holds the app's audio focus for AudioFocusManager. Focus changes are turned into player commands
 * (1 play, 0 pause, -1 stop) and a volume multiplier (0.2 while ducked).
 */
public class AudioFocusController {

    public interface Listener {
        void executePlayerCommand(int playerCommand);

        void setVolumeMultiplier(float volumeMultiplier);
    }

    /**
     * When the audio service is missing this is null, and every request then counts as granted.
     */
    private final AudioManager audioManager;
    private final Handler handler;
    private final Listener listener;
    private AudioConfig audioConfig;
    /**
     * Lets repeated requests skip the AudioManager; cleared on abandon and on permanent loss so
     * the next request asks the system again.
     */
    private boolean hasFocus;
    /**
     * Starts at full volume and changes only through setMultiplier.
     */
    private float volumeMultiplier = 1f;

    /**
     * Kept in a field because abandonAudioFocus must receive the same listener object that
     * requested focus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::postFocusChange;

    public AudioFocusController(Context context, Handler handler, Listener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.handler = handler;
        this.listener = listener;
    }

    public void setAudioAttributes(AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public float getVolumeMultiplier() {
        return volumeMultiplier;
    }

    @SuppressWarnings("deprecation")
    public int requestFocus() {
        if (hasFocus) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        if (audioManager == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Any result other than granted leaves hasFocus false, so a later call asks again.
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return result;
    }

    /**
     * Wanting to play asks for focus; not wanting to play gives it up.
     */
    public int applyFocusRequest(boolean playWhenReady) {
        if (!playWhenReady) {
            releaseFocus();
            return AudioManager.AUDIOFOCUS_LOSS;
        }
        // A granted request maps to GAIN, a refused one to LOSS; for example a failed request with
        // playWhenReady true returns LOSS.
        return requestFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_LOSS;
    }

    public void releaseFocus() {
        abandonFocus();
    }

    @SuppressWarnings("deprecation")
    public void abandonFocus() {
        // The system is only told when focus is held, but hasFocus is cleared in every case.
        if (hasFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        hasFocus = false;
    }

    private void postFocusChange(int focusChange) {
        if (handler != null) {
            handler.post(() -> onFocusChange(focusChange));
        } else {
            onFocusChange(focusChange);
        }
    }

    private void onFocusChange(int focusChange) {
        switch (focusChange) {
            // Regaining focus restores full volume before resuming, which also undoes an earlier
            // duck.
            case AudioManager.AUDIOFOCUS_GAIN:
                setMultiplier(1f);
                listener.executePlayerCommand(1);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to 0.2 without pausing; only a later GAIN brings it
                // back to 1.
                setMultiplier(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A transient loss pauses but keeps hasFocus true, since the system is expected to
                // return focus with GAIN.
                listener.executePlayerCommand(0);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears hasFocus so the next requestFocus asks the system again,
                // and stops the player.
                hasFocus = false;
                listener.executePlayerCommand(-1);
                break;
            default:
                break;
        }
    }

    private void setMultiplier(float multiplier) {
        // The listener hears only real changes, so a GAIN while already at 1 makes no
        // setVolumeMultiplier call.
        if (volumeMultiplier != multiplier) {
            volumeMultiplier = multiplier;
            listener.setVolumeMultiplier(multiplier);
        }
    }
}
