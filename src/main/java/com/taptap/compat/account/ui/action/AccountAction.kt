/*
 * Common contract for account operations that take one string input and emit results as a flow.
 */
package com.taptap.compat.account.ui.action

import android.content.Context
import androidx.annotation.WorkerThread
import com.taptap.compat.account.base.bean.Result2
import kotlinx.coroutines.flow.Flow

interface AccountAction<T> {
    fun getActionName(): String

    @WorkerThread
    suspend fun load(context: Context, input: String): Flow<Result2<T?>>
}
