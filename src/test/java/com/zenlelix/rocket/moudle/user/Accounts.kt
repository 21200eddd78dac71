package com.zenlelix.rocket.moudle.user

import android.app.Activity
import com.taptap.common.net.LoginInfo
import com.taptap.compat.account.base.TapCompatAccount
import com.taptap.compat.account.base.bean.UserInfo
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.commonlibrary.action.UserRouter

/** Signs [idToken]'s account in through the account stand-in as the login manager asks it to; [profile] is extra JSON. */
fun signIn(host: Activity, idToken: String, name: String, profile: String = "\"idcard\":\"110\""): Unit {
    signOut()
    TapCompatAccount.getInstance().provideAccount(TapCompatAccount.Account(
        LoginInfo(accessToken = idToken), UserInfo(idToken.hashCode().toLong(), "{\"id\":7,\"name\":\"$name\",$profile}")))
    val user = UserRouter.getUserDataInterface()!!
    user.unbindActivity(host)
    awaitMain("sign-in of $idToken") { user.getUserInfo()?.userInfo?.name?.takeIf { user.isTokenValid() && it == name } }
}

fun signOut() {
    UserRouter.getUserDataInterface()!!.logout(true)
    TapCompatAccount.getInstance().provideAccount(null)
}

/** The app's last shown alert (loading dialogs are passed over). */
fun awaitAlert(): androidx.appcompat.app.AlertDialog = awaitMain("alert") {
    org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { it.isShowing }
}
