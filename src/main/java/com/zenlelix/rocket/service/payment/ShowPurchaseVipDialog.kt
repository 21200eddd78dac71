/*
 * Shows a dialog fragment and turns its one purchase result into a resumed continuation. show()
 * displays the dialog under a fragment tag, then registers a listener for the purchase result key.
 * When that result arrives, the listener first removes itself, then reads the PurchaseResult from
 * the bundle and resumes the continuation with it.
 */
package com.zenlelix.rocket.service.payment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import android.os.Bundle
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ShowPurchaseVipDialog(
    private val dialog: DialogFragment,
    private val activity: FragmentActivity,
    private val continuation: Continuation<PurchaseResult>
) {

    private class PurchaseResultListener(
        private val dialog: DialogFragment,
        private val continuation: Continuation<PurchaseResult>
    ) : Function2<String, Bundle, Unit> {

        override fun invoke(key: String, result: Bundle) {
            // Removing the listener before resuming means a later result under the same key is not
            // delivered to this listener.
            dialog.clearFragmentResultListener("products.dialog.key.purchase.vip")
            // The !! throws if the bundle holds no PurchaseResult under this key, and the
            // continuation is then never resumed.
            val purchaseResult = result.getParcelable<PurchaseResult>("result.purchase.result")!!
            continuation.resume(purchaseResult)
        }
    }

    fun show() {
        dialog.show(activity.supportFragmentManager, "PurchaseVipDialog")
        dialog.setFragmentResultListener(
            "products.dialog.key.purchase.vip",
            PurchaseResultListener(dialog, continuation)
        )
    }
}
