// Stand-in for XUpdate's com.xuexiang.xupdate.listener.OnUpdateFailureListener (not served).
package com.xuexiang.xupdate.listener

import com.xuexiang.xupdate.entity.UpdateError

fun interface OnUpdateFailureListener {
    fun onFailure(error: UpdateError)
}
