// Stand-in for the maker's account SDK login modes (com.taptap.compat.account.ui.login.LoginMode;
// the SDK is not served): which sign-in form the login page opens with.
package com.taptap.compat.account.ui.login

enum class LoginMode { Phone, Mail, Sdk }
