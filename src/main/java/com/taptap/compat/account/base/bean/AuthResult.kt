/*
 * Sealed auth outcome: a success value, a failure with an optional throwable, or a suspended
 * value.
 */
package com.taptap.compat.account.base.bean

sealed class AuthResult<out T> {
    data class Success<T>(val value: T) : AuthResult<T>()
    data class Failed(val throwable: Throwable?) : AuthResult<Nothing>()
    data class Suspend(val value: Any?) : AuthResult<Nothing>()
}
