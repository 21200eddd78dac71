package com.zenlelix.rocket.downloader

/**
 * Request headers sent with every HEAD and GET of a task's files; a name may carry several values.
 */
data class DownloadOption(
    val headers: Map<String, List<String>> = emptyMap()
)
