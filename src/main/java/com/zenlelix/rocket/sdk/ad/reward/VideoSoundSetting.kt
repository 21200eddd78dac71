/*
 * Reads and writes a per-user flag in the MMKV user store that says whether video ads play with
 * sound.
 */
package com.zenlelix.rocket.sdk.ad.reward

import com.zenlelix.rocket.base.injection.AppInitializer
import com.zenlelix.rocket.base.injection.MmkvStore

class VideoSoundSetting : AppInitializer() {

    /**
     * Returns true when the flag has never been written.
     */
    fun isVideoSoundEnabled(): Boolean =
        MmkvStore.getUserStore().getBoolean(K_VIDEO_SOUND_ENABLE_KEY, true)

    fun setVideoSoundEnabled(enabled: Boolean) {
        MmkvStore.getUserStore().putBoolean(K_VIDEO_SOUND_ENABLE_KEY, enabled)
    }

    private companion object {
        /**
         * 视频广告播放时是否带声音
         */
        private const val K_VIDEO_SOUND_ENABLE_KEY = "module_support_tap_ad_key_video_sound_enable"
    }
}
