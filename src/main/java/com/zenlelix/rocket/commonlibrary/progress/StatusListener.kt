package com.zenlelix.rocket.commonlibrary.progress

/**
 * Contract used to observe asynchronous progress updates.
 */
interface StatusListener {

    /**
     * Both progress values arrive as Strings, not numbers.
     */
    fun onProgress(current: String, total: String)

    fun onFailure(error: Throwable)

    fun onComplete()

}
