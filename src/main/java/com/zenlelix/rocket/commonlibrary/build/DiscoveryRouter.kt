package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import g.a.b.a.a.a

class DiscoveryRouter {
    companion object {
        fun getDiscoveryFragment(context: Context): CommonBaseFragment? {
            val builder = a.c("name.discovery")
            builder.a(context)
            builder.b("action.user.getDiscoveryFragment")
            // A fragment that is not a CommonBaseFragment becomes null instead of throwing.
            val fragment = builder.b().b().a("component.key.fragment") as Fragment?
            return fragment as? CommonBaseFragment
        }
    }
}
