package com.zenlelix.rocket.commonlibrary.payment

import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.bean.payment.MembershipProduct
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.result.Resource
import kotlinx.coroutines.flow.Flow
import java.util.HashMap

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
     * Both keys and values in extras may be null, as the HashMap<String?, String?> type allows.
     */
    fun purchaseWithExtras(activity: FragmentActivity, reason: PayFailReason, extras: HashMap<String?, String?>): Flow<Resource<PurchaseResult>>

}
