/*
 * No-argument function that builds a new MembershipProductAdapter on each call.
 */
package com.zenlelix.rocket.service.payment.feat.membership

internal object ProductAdapterFactory : () -> MembershipProductAdapter {
    
    override fun invoke(): MembershipProductAdapter {
        return MembershipProductAdapter()
    }
}
