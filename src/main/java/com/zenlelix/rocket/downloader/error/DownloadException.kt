/*
 * Exception whose message is the error's name, carrying that error and an optional cause.
 */
package com.zenlelix.rocket.downloader.error

class DownloadException(val error: DownloadError, override val cause: Throwable? = null) : Exception(error.name)
