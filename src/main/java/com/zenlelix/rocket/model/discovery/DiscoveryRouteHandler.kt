package com.zenlelix.rocket.model.discovery

import com.zenlelix.rocket.model.discovery.fragment.DiscoveryFragment
import g.a.b.a.a.a
import g.a.b.a.a.c
import g.a.b.a.a.j

class DiscoveryRouteHandler : j {
    override fun getName(): String {
        return "name.discovery"
    }

    /**
     * Only the getDiscoveryFragment action is answered, by passing a new DiscoveryFragment back.
     * The result is always false.
     */
    override fun a(publisher: a?): Boolean {
        val action = publisher?.d()
        if (publisher != null && "action.user.getDiscoveryFragment" == action) {
            a.a(
                publisher.e(),
                c.b("component.key.fragment", DiscoveryFragment.newInstance())
            )
        }
        return false
    }
}
