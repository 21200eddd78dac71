package com.zenlelix.rocket.model.discovery

import com.zenlelix.rocket.model.discovery.fragment.DiscoveryFragment
import com.zenlelix.rocket.model.discovery.subpage.search.activity.SearchActivity
import h.a.b.a.a.a
import h.a.b.a.a.c
import h.a.b.a.a.j_2

class DiscoveryActionHandler : j_2 {
    override fun getName(): String = "name.discovery"

    override fun a(action: a?): Boolean {
        // A null action matches no branch, so the !! below is reached only with a non-null action.
        when (action?.q()) {
            "action.user.getDiscoveryFragment" -> {
                a.Q(action!!.s(), c.r("component.key.fragment", DiscoveryFragment.newInstance()))
            }
            "action.discovery.openGameSearchPage" -> {
                SearchActivity.start(action!!.v(), keyword = action.x("key.discovery.search.keyword") as String?)
                a.Q(action.s(), c.q())
            }
        }
        // Always returns false, even after a branch handled the action.
        return false
    }
}
