package com.zenlelix.rocket.commonlibrary.datastore

/**
 * Callback that receives a value of type [T].
 */
fun interface ResultCallback<T> {

    /**
     * Because this is a fun interface, a Kotlin lambda can be passed wherever a ResultCallback is
     * expected.
     */
    fun onResult(result: T)

}
