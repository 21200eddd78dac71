/*
 * Request outcome. Failed extends Result2<Nothing>, and covariance lets it stand for any
 * Result2<T>.
 */
package network.request

sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()

    data class Failed(val throwable: Throwable) : Result2<Nothing>()
}
