/*
 * Declares a named captcha operation whose execute call turns a verification code into a Flow of
 * responses.
 */
package com.taptap.compat.account.ui.captcha

import android.content.Context
import androidx.annotation.WorkerThread
import kotlinx.coroutines.flow.Flow
import response.ResponseWrapper

interface CaptchaAction<T> {

  val action: String

  @WorkerThread
  suspend fun execute(context: Context, code: String): Flow<ResponseWrapper<out T>>
}
