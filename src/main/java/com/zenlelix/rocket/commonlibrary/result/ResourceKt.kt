/*
 * Extension functions on Resource: map converts the held data while keeping the subtype, and
 * onError, onLoading and onSuccess each run their callback only for their own subtype and return
 * the receiver, so calls can be chained.
 */
package com.zenlelix.rocket.commonlibrary.result

/**
 * Mapping is skipped when Error or Loading hold null data, which then stays null.
 */
fun <T, X> Resource<out T>.map(mapping: (T) -> X): Resource<X> = when (this) {
    is Resource.Success -> Resource.Success(mapping.invoke(this.data))
    is Resource.Error -> Resource.Error(this.throwable, this.data?.let(mapping))
    is Resource.Loading -> Resource.Loading(this.data?.let(mapping))
}

fun <T> Resource<out T>.onError(error: (throwable: Throwable?, data: T?) -> Unit): Resource<T> {
    if (this is Resource.Error) {
        error.invoke(this.throwable, this.data)
    }
    return this as Resource<T>
}

fun <T> Resource<out T>.onLoading(loading: (data: T?) -> Unit): Resource<T> {
    if (this is Resource.Loading) {
        loading.invoke(this.data)
    }
    return this as Resource<T>
}

fun <T> Resource<out T>.onSuccess(success: (data: T?) -> Unit): Resource<T> {
    if (this is Resource.Success) {
        success.invoke(this.data)
    }
    return this as Resource<T>
}
