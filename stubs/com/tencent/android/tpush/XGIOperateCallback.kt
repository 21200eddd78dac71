// Stand-in for the Tencent TPNS push SDK's operation callback (not served).
package com.tencent.android.tpush

interface XGIOperateCallback {
    fun onSuccess(data: Any?, flag: Int)
    fun onFail(data: Any?, errCode: Int, msg: String?)
}
