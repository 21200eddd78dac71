package com.zenlelix.rocket.commonlibrary.datastore

/**
 * Declares a minimal key-value style data store.
 */
interface DataStore<T> {

    fun loadAsync(key: String, callback: ResultCallback<T>)

    fun storeAsync(key: String, callback: ResultCallback<T>)

    /**
     * Returns T directly, while loadAsync and storeAsync deliver T through a ResultCallback.
     */
    fun get(key: String): T
}
