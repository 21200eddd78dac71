// Stand-in for LeanCloud's cn.leancloud.LCException (the maker-group storage SDK is not served):
// an error carrying the service's numeric code, as TapTicket reads it.
package cn.leancloud

class LCException(val code: Int, message: String?) : Exception(message)
