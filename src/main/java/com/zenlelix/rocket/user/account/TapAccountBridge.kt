package com.zenlelix.rocket.user.account

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.taptap.common.net.v3.errors.AlertDialogBean
import com.taptap.common.net.v3.errors.AlertDialogButton
import com.taptap.compat.account.base.a
import com.taptap.compat.account.base.k.f_2
import com.zenlelix.rocket.commonlibrary.network.ApiHelper
import com.zenlelix.rocket.commonlibrary.user.TapAccountProvider

class TapAccountBridge: TapAccountProvider {

    class AlertButtonCallback(private val continueBack: ((String) -> Unit)?) : (AlertDialogButton?) -> Unit {
        override fun invoke(button: AlertDialogButton?) {
            // hands the clicked button back as JSON
            continueBack?.invoke(GsonUtils.toJson(button))
        }
    }

    override fun isLoggedIn(): Boolean {
        return a.k_3.a().m()
    }

    override fun setLoggedIn(value: Boolean) {
        a.k_3.a().n(value)
    }

    override fun parseError(e: Throwable?): String {
        return com.taptap.compat.account.ui.e.a.b(e)
    }

    override fun fetchProperty(
        context: Context,
        alertJson: String,
        continueBack: ((String) -> Unit)?
    ) {
        // Any failure parsing alertJson or showing the dialog is swallowed here, and continueBack
        // is then never called.
        kotlin.runCatching {
            val alert = GsonUtils.fromJson(alertJson, AlertDialogBean::class.java)
            com.taptap.compat.account.base.ui.b.c.c.a(
                context,
                alert,
                AlertButtonCallback(continueBack)
            )
        }
    }

    override fun getProperty(propertyName: String): String? {
        return when (propertyName) {
            "X-UT" -> a.k_3.a().h().value?.a()
            "xut" -> {
                val loginInfo = a.k_3.a().h().value
                // Yields null when there is no login info or when b() equals a(); otherwise it
                // returns the same value as "X-UT".
                if (loginInfo == null || loginInfo.b() == loginInfo.a()) {
                    null
                } else {
                    loginInfo.a()
                }
            }
            "kid" -> a.k_3.a().h().value?.b()
            "mac_key" -> a.k_3.a().h().value?.c()
            "aid" -> f_2.b()
            "android_id" -> f_2.c()
            "xdt" -> com.taptap.common.net.h.c.e.a().e()
            "uuid" -> a.k_3.a().f()?.s()
            "client_id" -> a.k_3.a().f()?.d()
            "client_secret" -> a.k_3.a().f()?.e()
            "uid" -> {
                val user = a.k_3.a().j()
                // A stored value of -1 is reported as null, not as the string "-1".
                if(user == -1L) {
                    null
                } else {
                    user.toString()
                }
            }
            "time" -> {
                (System.currentTimeMillis() + ApiHelper.getInstance().getServerTimeOffset()).toString()
            }
            else -> {
                // Unknown property names return null rather than throwing.
                null
            }
        }
    }
}
