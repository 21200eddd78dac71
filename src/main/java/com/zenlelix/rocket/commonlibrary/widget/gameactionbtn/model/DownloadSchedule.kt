/*
 * Progress figures in which every field defaults to zero, so a bare DownloadSchedule() holds zeros
 * throughout.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.model

data class DownloadSchedule(
    val current: Long = 0,
    val total: Long = 0,
    val speed: Long = 0
)
