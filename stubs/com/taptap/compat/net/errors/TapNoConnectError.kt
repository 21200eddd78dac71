// Stand-in for the maker's net SDK class com.taptap.compat.net.errors.TapNoConnectError (not served).
package com.taptap.compat.net.errors

class TapNoConnectError(cause: Throwable? = null) : TapError(cause)
