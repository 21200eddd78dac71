/*
 * Holds the login and register screen's loading flag, last error and retry information.
 */
package com.taptap.compat.account.ui.login.common

import com.taptap.compat.account.base.bean.RetryAfter

internal data class LoginAndRegisterState(
    val retry: RetryAfter? = null,
    val error: Throwable? = null,
    val isLoading: Boolean = false,
)
