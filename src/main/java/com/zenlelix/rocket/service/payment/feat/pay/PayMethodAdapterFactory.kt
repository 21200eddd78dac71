/*
 * Each invocation builds and returns a new PayMethodAdapter, so instances are never shared.
 */
package com.zenlelix.rocket.service.payment.feat.pay

internal object PayMethodAdapterFactory : () -> PayMethodAdapter {
    override fun invoke(): PayMethodAdapter {
        return PayMethodAdapter()
    }
}
