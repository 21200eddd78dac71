// Stand-in for the maker's net SDK class com.taptap.compat.net.errors.TapOtherError (not served).
package com.taptap.compat.net.errors

class TapOtherError(cause: Throwable? = null) : TapError(cause)
