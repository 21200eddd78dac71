package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status

/**
 * Bytes downloaded so far, the total size in bytes and the current speed, as shown while a game
 * downloads.
 */
data class DownloadProgress(val downloaded: Long, val total: Long, val speed: Long)
