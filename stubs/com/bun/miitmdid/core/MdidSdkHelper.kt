// Stand-in for the MSA OAID SDK entry point (com.bun.miitmdid, not served). A JVM host has no
// device identifier service, so the listener is told that OAID is unsupported and gets no supplier;
// the result code is the SDK's "device not supported" code.
package com.bun.miitmdid.core

import android.content.Context
import com.bun.miitmdid.interfaces.IIdentifierListener

object MdidSdkHelper {

    private const val INIT_ERROR_DEVICE_NOSUPPORT = 1008612

    @JvmStatic
    fun InitSdk(context: Context, isLogOn: Boolean, listener: IIdentifierListener): Int {
        listener.OnSupport(false, null)
        return INIT_ERROR_DEVICE_NOSUPPORT
    }
}
