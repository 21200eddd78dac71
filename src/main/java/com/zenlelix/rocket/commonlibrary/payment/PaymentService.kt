package com.zenlelix.rocket.commonlibrary.payment

import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Defines how other modules can trigger membership purchases or extended checkout flows.
 *
 * The returned [Flow] allows callers to observe the result of the purchase operation.
 */
interface PaymentService {

    /**
     * The purchase outcome is delivered through the returned Flow of Resource, not as a return
     * value.
     */
    fun purchaseMembership(activity: FragmentActivity, product: MembershipProduct): Flow<Resource<PurchaseResult>>

    /**
     * Keys and values in event may be null; they go to the membership sheet as its string arguments.
     */
    fun purchaseWithExtras(activity: FragmentActivity, reason: PayFailReason, event: Map<out String?, String?>?): Flow<Resource<PurchaseResult>>

}
