/*
 * Exposes IBriroRexApi, resolved lazily from the application's Kodein container when the property
 * is first read.
 */
package com.zenlelix.rocket.user.login

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.network.IBriroRexApi
import org.kodein.di.instance

class BoosterApiHolder {

    val iBriroRexApi: IBriroRexApi by BaseApplication.instance.di.instance()
}
