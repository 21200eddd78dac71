// Stand-in for the QQ open SDK's com.tencent.tauth.UiError (not served): why a request failed.
package com.tencent.tauth

class UiError(val errorCode: Int, val errorMessage: String?, val errorDetail: String?)
