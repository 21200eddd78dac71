/*
 * Turns a JSON authentication result into one that carries a parsed UserInfo, and passes failed
 * and suspended results through as new results of the new type.
 */
package com.taptap.compat.account.base.extension

import com.google.gson.JsonElement
import com.taptap.compat.account.base.bean.AuthResult
import com.taptap.compat.account.base.bean.UserInfo
import com.taptap.compat.account.base.core.AccountSdk

fun AuthResult<JsonElement?>.parseUser(): AuthResult<UserInfo?> {
    return when (this) {
        is AuthResult.Success -> {
            // The user is null when the SDK config or its Gson is absent; a parsed user also keeps
            // the raw JSON text of the value.
            val user = AccountSdk.getInstance().getConfig()?.getGson()?.fromJson(value, UserInfo::class.java)?.apply { setRawJson(value.toString()) }
            AuthResult.Success(user)
        }
        is AuthResult.Failed -> AuthResult.Failed(throwable)
        is AuthResult.Suspend -> AuthResult.Suspend(this)
    }
}
