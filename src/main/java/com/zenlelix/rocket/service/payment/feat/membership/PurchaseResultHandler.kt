package com.zenlelix.rocket.service.payment.feat.membership

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult

internal class PurchaseResultHandler(
    private val bottomSheetBehavior: BottomSheetBehavior<View>?,
    private val finishWithResult: (PurchaseResult) -> Unit
) : Function1<PurchaseResult?, Unit> {
    
    override fun invoke(result: PurchaseResult?) {
        result ?: return
        val resultCode = result.code
        // Code 4 (the order was cancelled) keeps the sheet open and expands it for another choice.
        // Every other code finishes the sheet, on either sheet.
        if (resultCode == 4) {
            val behavior = bottomSheetBehavior
            if (behavior != null) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            finishWithResult(result)
        }
    }
}
