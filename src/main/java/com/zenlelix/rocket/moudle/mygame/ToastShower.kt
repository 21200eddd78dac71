/*
 * Passes the given package name to AppStateStore.postPkgName and does nothing else.
 */
package com.zenlelix.rocket.moudle.mygame

import com.zenlelix.rocket.commonlibrary.global.AppStateStore

internal object ToastShower : (String) -> Unit {
    override fun invoke(pkgName : String) : Unit = run { AppStateStore.postPkgName(pkgName) }
}
