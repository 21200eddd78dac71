/*
 * Chainable callbacks on Result2 that run only for the matching case and return the same result.
 */
package com.zenlelix.rocket.commonlibrary.network

//组合操作符
inline fun <T> Result2<T>.onFailure(failed: (throwable: Throwable) -> Unit): Result2<T> {
    if (this is Result2.Failed) {
        failed(this.throwable)
    }
    return this
}

inline fun <T> Result2<T>.onSuccess(success: (value: T) -> Unit): Result2<T> {
    if (this is Result2.Success) {
        success(this.value)
    }
    return this
}
