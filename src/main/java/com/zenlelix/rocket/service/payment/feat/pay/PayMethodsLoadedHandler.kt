/*
 * Shows loaded payment methods by storing them in the adapter, then posting to the root view so
 * that it attaches the adapter and expands the bottom sheet.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMethod

internal class PayMethodsLoadedHandler(
    private val fragment: ConfirmOrderDialogFragment
) : (List<PayMethod>?) -> Unit {
    override fun invoke(
        payTypes: List<PayMethod>?
    ) {
        fragment.payMethodAdapter.payMethods = payTypes ?: emptyList()
        // The binding is checked again inside the posted block because it may be gone by the time
        // that block runs.
        fragment.binding?.root?.post {
            fragment.binding?.listPayMethod?.adapter = fragment.payMethodAdapter
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
