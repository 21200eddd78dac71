/*
 * Decides whether a package counts as unlocked by checking its sandbox record, the user's card
 * type and the sandbox store, in that order.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.membership.VipCard
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxDataStore
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import org.kodein.di.instance

/**
 * PackageAccess oepration helper
 */
fun SandboxDataStore.isPackageUnlocked(pkg: String): Boolean {
    val gameDataServerV2: GameRepositoryProvider by BaseApplication.instance.di.instance()
    val game = gameDataServerV2.getSandboxRepo().get(pkg).value
    if (game?.isEnabled() != true) return false

    val iUserDataServer: CardTypeProvider by BaseApplication.instance.di.instance()
    val cardType = detectCardType(iUserDataServer.observeCardType().value)
    // Any card other than MOBILE_VIP also removes the package from the sandbox, so this check has
    // a side effect. A missing or disabled game returns before reaching it.
    if (cardType != VipCard.CardType.MOBILE_VIP) {
        removeSandbox(pkg)
        return false
    }
    return isSandboxed(pkg)
}
