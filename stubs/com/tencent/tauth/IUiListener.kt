// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (the QQ SDK is not served): hears
// how a request handed to the QQ app ended.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError)
    fun onCancel()
}
