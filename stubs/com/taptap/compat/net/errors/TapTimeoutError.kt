// Stand-in for the maker's net SDK class com.taptap.compat.net.errors.TapTimeoutError (not served).
package com.taptap.compat.net.errors

class TapTimeoutError(cause: Throwable? = null) : TapError(cause)
