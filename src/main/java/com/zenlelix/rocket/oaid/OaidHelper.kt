/*
 * Reads the device OAID through MdidSdkHelper and keeps it in the oaid field once the SDK answers
 * through its listener.
 */
package com.zenlelix.rocket.oaid

import android.content.Context
import android.os.Build
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

object OaidHelper {

    class OaidSdkListener : IIdentifierListener {
        override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier?) {
            // Without a supplier or an id, the stored value is left unchanged.
            val supplier = _supplier ?: return
            supplier.oaid?.let { id ->
                oaid = id
            }
        }

        fun initSdk(context: Context) {
            // Errors thrown by the SDK init are swallowed, leaving oaid null.
            kotlin.runCatching {
                callSdkInit(context)
            }
        }

        private fun callSdkInit(context: Context) = MdidSdkHelper.InitSdk(context, true, this)
    }

    /**
     * Null until OnSupport delivers an id, which arrives later, so a read right after init can
     * still see null.
     */
    var oaid: String? = null

    fun init(context: Context) {
        // Below API 24 the SDK is never started, and oaid stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }

        OaidSdkListener().initSdk(context)
    }
}
