/*
 * Holds the current PaymentAdapter in a global nullable slot, which WXPayCallbackActivity reads.
 */
package com.zenlelix.rocket.service.payment.adapter

object AdapterHolder {
    var adapter: PaymentAdapter? = null
}
