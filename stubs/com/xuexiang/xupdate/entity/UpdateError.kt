// Stand-in for XUpdate's com.xuexiang.xupdate.entity.UpdateError (XUpdate is not served).
package com.xuexiang.xupdate.entity

class UpdateError(val code: Int, val detailMsg: String?) : Exception("$code $detailMsg") {
    companion object {
        const val CHECK_NET_REQUEST = 2000
        const val CHECK_NO_NEW_VERSION = 2004
        const val DOWNLOAD_FAILED = 4000
    }
}
