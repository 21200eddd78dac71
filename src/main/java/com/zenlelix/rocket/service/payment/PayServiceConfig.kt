package com.zenlelix.rocket.service.payment

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.a.d
import n.b.a.u.v
import n.b.b.n_2
import n.b.b.q_2

class PayServiceConfig : AppIntegration {
    /**
     * Registers the PaymentService binding inside the config named "PayService".
     */
    override fun createConfig(context: Context): d.h_2 = d.h_2("PayService") {
        // PaymentService is served by a single shared PaymentServerImpl instance
        val binder = this.d(
            n.b.b.d(q_2.d(object : n_2<PaymentService>() {}.a()), PaymentService::class.java),
            null,
            null
        )
        binder.a(
            v(
                this.b(),
                this.a(),
                this.i(),
                n.b.b.d(q_2.d(object : n_2<PaymentServerImpl>() {}.a()), PaymentServerImpl::class.java),
                null,
                true
            ) {
                // This factory passes no arguments, so PaymentServerImpl has to stay constructible
                // without dependencies supplied by this config.
                PaymentServerImpl()
            }
        )
    }

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
    }
}
