package com.zenlelix.rocket.service.payment

import android.app.Application
import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import com.zenlelix.rocket.commonlibrary.protocol.payment.IPaymentServer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

class PayServiceConfig : AppIntegration {
    /**
     * Registers the payment server binding inside the config named "PayService".
     */
    override fun createConfig(context: Context): DI.Module = DI.Module("PayService") {
        // IPaymentServer and PaymentService are served by a single shared PaymentServerImpl instance
        bind<IPaymentServer>() with singleton {
            // This factory passes no arguments, so PaymentServerImpl has to stay constructible
            // without dependencies supplied by this config.
            PaymentServerImpl()
        }
        bind<PaymentService>() with singleton { instance<IPaymentServer>() }
    }

    override fun onAppCreate(app: Application) {
        super.onAppCreate(app)
    }
}
