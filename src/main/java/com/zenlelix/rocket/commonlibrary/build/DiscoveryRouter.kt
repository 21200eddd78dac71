/*
 * Fetches the discovery screen's Fragment from the "name.discovery" component with a synchronous
 * CC call, reading it from the "component.key.fragment" data item.
 */
package com.zenlelix.rocket.commonlibrary.build

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment
import com.billy.cc.core.component.CC

class DiscoveryRouter {
    companion object {
        fun getDiscoveryFragment(context: Context): CommonBaseFragment? {
            val builder = CC.obtainBuilder("name.discovery")
            builder.setContext(context)
            builder.setActionName("action.user.getDiscoveryFragment")
            // A Fragment that is not a CommonBaseFragment becomes null through the safe cast
            // below.
            val fragment = builder.build().call().getDataItem<Any?>("component.key.fragment") as Fragment?
            return fragment as? CommonBaseFragment
        }
    }
}
