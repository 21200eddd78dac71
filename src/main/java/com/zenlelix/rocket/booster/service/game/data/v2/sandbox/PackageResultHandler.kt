/*
 * Sets the given bean as the server's translatePackage, replacing any earlier one.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.sandbox

import com.zenlelix.rocket.booster.service.game.data.v2.remote.bean.TranslatePackageBean

internal class PackageResultHandler(
    private val outer: TapBoxTranslateServerImpl
) : (TranslatePackageBean) -> Unit {

    override fun invoke(it: TranslatePackageBean) {
        outer.translatePackage = it
    }

}
