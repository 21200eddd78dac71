package com.zenlelix.rocket.commonlibrary.result

/**
 * A generic class that holds a value with its loading status.
 * @param T type of the held value
 */
sealed class Resource<T> {
    /**
     * Both default to null. Each subtype overrides only what it carries, so Success always has a
     * null throwable.
     */
    open val data: T? = null
    open val throwable: Throwable? = null

    data class Success<T>(override val data: T) : Resource<T>()

    data class Error<T>(override val throwable: Throwable?, override val data: T? = null) :
        Resource<T>()

    data class Loading<T>(override val data: T?) : Resource<T>()
}
