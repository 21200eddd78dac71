/*
 * Plays a short, quiet beep from a raw resource through one prepared MediaPlayer kept per
 * instance. The constructor builds the player at once, and playBeep starts it when sound is
 * enabled. close releases it, and onError either finishes the activity or rebuilds the player.
 * Every public method here is synchronized on the instance, so building, playing and releasing the
 * player never run at the same time.
 */
package com.zenlelix.rocket.extra.scan.beep

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.preference.PreferenceManager
import android.util.Log
import com.zenlelix.rocket.extra.scan.R
import java.io.Closeable
import java.io.IOException

/**
 * 播放Beep提示音
 */
internal class BeepPlayer(private val activity: Activity) :
    MediaPlayer.OnErrorListener,
    Closeable {

    companion object {
        private val TAG = BeepPlayer::class.java.simpleName
    }

    private val soundEnabled: Boolean
    private var player: MediaPlayer? = null

    init {
        soundEnabled = true
        initPlayer()
    }

    /**
     * If opening or preparing the resource throws IOException, this logs it, releases the
     * half-built player and returns null, so playBeep then does nothing.
     */
    private fun createPlayer(context: Context): MediaPlayer? {
        val mediaPlayer = MediaPlayer()
        try {
            val file = context.resources.openRawResourceFd(R.raw.extra_scan_beep)
            try {
                mediaPlayer.setDataSource(
                    file.fileDescriptor,
                    file.startOffset,
                    file.length
                )
            } finally {
                // The descriptor is closed whether setDataSource succeeds or throws.
                file.close()
            }
            mediaPlayer.setOnErrorListener(this)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.isLooping = false
            // Both channels play at one tenth of full volume.
            mediaPlayer.setVolume(0.1f, 0.1f)
            mediaPlayer.prepare()
            return mediaPlayer

        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
            mediaPlayer.release()
            return null
        }
    }

    @Suppress("unused")
    @Synchronized
    fun playBeep() {
        if (soundEnabled) {
            player?.start()
        }
    }

    @Synchronized
    override fun close() {
        player?.let {
            it.release()
            player = null
        }
    }

    @Synchronized
    fun initPlayer() {
        PreferenceManager.getDefaultSharedPreferences(activity)
        // Because of the null check, repeated calls build the player only once, until close clears
        // it.
        if (soundEnabled && player == null) {
            // This makes the activity's hardware volume keys adjust the same stream the beep uses.
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
            player = createPlayer(activity)
        }
    }

    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // 100：媒体服务已终止，直接关闭页面；其他错误则重建播放器
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.finish()
        } else {
            // The broken player is released first, so initPlayer sees null and builds a fresh one.
            close()
            initPlayer()
        }
        // Returning true marks the error as handled, so the OnCompletionListener is not called for
        // it.
        return true
    }
}
