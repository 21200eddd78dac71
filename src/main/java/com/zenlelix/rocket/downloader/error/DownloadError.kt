package com.zenlelix.rocket.downloader.error

/**
 * The constant's name becomes the message of DownloadException.
 */
enum class DownloadError {
    GET_META_DATA_FAILED,
    GET_FILE_DATA_FAILED,
    USER_CANCEL,
    STORAGE_NOT_ENOUGH
}
