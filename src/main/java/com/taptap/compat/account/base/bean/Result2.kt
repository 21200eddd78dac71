/*
 * Represents an outcome: Success or Suspend carrying a value, or Failed carrying a throwable.
 */
package com.taptap.compat.account.base.bean

sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()
    data class Failed(val throwable: Throwable) : Result2<Nothing>()
    data class Suspend<out T>(val value: T) : Result2<Nothing>()
}
