package com.zenlelix.rocket.commonlibrary.network

/**
 * Failed extends Result2<Nothing>, so with out T it fits any Result2<T>.
 */
sealed class Result2<out T> {
    /** The value of a success, else null. */
    val data: T? get() = (this as? Success)?.value

    val isSuccess: Boolean get() = this is Success

    /**
     * 表示调用成功的数据
     */
    public data class Success<out T>(
        val value: T
    ) : Result2<T>()

    /**
     * 表示调用失败的数据
     */
    public data class Failed(
        val throwable: Throwable
    ) : Result2<Nothing>()
}
