package com.zenlelix.rocket.moudle.mygame

import android.content.Context
import com.zenlelix.rocket.base.integration.AppIntegration
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import com.zenlelix.rocket.moudle.mygame.impl.UserActionRepoImpl
import n.b.a.d
import n.b.a.u.v
import n.b.b.n_2
import n.b.b.q_2

/**
 * Registers this module's dependency bindings under the name "MyGameConfig".
 */
class MyGameConfig : AppIntegration {

    class CommonServiceKey : n_2<ActivityStateChecker>()

    class MyGameServiceKey : n_2<UserActionRepoImpl>()

    override fun createConfig(context: Context): d.h_2 {
        return d.h_2("MyGameConfig") {
            // binds ActivityStateChecker to a singleton UserActionRepoImpl
            d(n.b.b.d(q_2.d(CommonServiceKey().a()), ActivityStateChecker::class.java), null, null)
                .a(v(b(), a(), i(), n.b.b.d(q_2.d(MyGameServiceKey().a()), UserActionRepoImpl::class.java), null, true) {
                    // The factory takes no arguments, so building the repo needs nothing else from
                    // the container.
                    UserActionRepoImpl()
                })
        }
    }
}
