/*
 * Pairs login-info keys with string field names; only one exists.
 */
package com.taptap.common.net.logininfo

enum class LoginInfoKey(var field: String) {
    ACCOUNT_TOKEN("account_token"),
    ;
}
