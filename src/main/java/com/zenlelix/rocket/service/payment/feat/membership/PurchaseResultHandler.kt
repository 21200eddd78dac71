package com.zenlelix.rocket.service.payment.feat.membership

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class PurchaseResultHandler(
    private val fragment: MembershipProductsDialogFragment
) : Function1<PurchaseResult, Unit> {
    
    override fun invoke(result: PurchaseResult) {
        val resultCode = result.code
        // Code 4 keeps the sheet open and expands it when a behavior exists. Every other code goes
        // to the fragment.
        if (resultCode == 4) {
            val behavior = fragment.getBottomSheetBehavior()
            if (behavior != null) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            fragment.sendResult(result)
        }
    }
}
