/*
 * Collects the package lookup result and stores a successful package on the server through
 * PackageResultHandler.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.onSuccess
import kotlinx.coroutines.flow.FlowCollector

internal class PackageResultCollector(
    private val outer: TapBoxTranslateServerImpl
) : FlowCollector<Result2<TranslatePackageBean>> {

    override suspend fun emit(value: Result2<TranslatePackageBean>) {
        value.onSuccess {
            PackageResultHandler(outer).invoke(it)
        }
        // This runs after every emission, whatever the result, so the server waits for translation
        // even when the lookup did not succeed.
        outer.waitForTranslation()
    }

}
