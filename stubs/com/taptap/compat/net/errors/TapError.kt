// Stand-in for the maker's net SDK class com.taptap.compat.net.errors.TapError (not served):
// the base of the request errors TapApiManager emits.
package com.taptap.compat.net.errors

open class TapError(cause: Throwable? = null) : Throwable(cause?.message, cause)
