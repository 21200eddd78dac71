/*
 * Registers a CC component named name.discovery. It answers the action
 * action.user.getDiscoveryFragment with a new DiscoveryFragment under the key
 * component.key.fragment.
 */
package com.zenlelix.rocket.model.discovery

import com.zenlelix.rocket.model.discovery.fragment.DiscoveryFragment
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class DiscoveryRouteHandler : IComponent {
    override fun getName(): String {
        return "name.discovery"
    }

    override fun onCall(publisher: CC?): Boolean {
        val action = publisher?.actionName
        if (publisher != null && "action.user.getDiscoveryFragment" == action) {
            CC.sendCCResult(
                publisher.callId,
                CCResult.success("component.key.fragment", DiscoveryFragment.newInstance())
            )
        }
        // Returns false in every case, and for the handled action the result has already been sent
        // synchronously above.
        return false
    }
}
