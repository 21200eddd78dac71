/*
 * Answers bus calls to the "name.discovery" component by matching the action name. It either hands
 * back a new DiscoveryFragment under "component.key.fragment" or opens SearchActivity with an
 * optional keyword, then sends success.
 */
package com.zenlelix.rocket.model.discovery

import com.zenlelix.rocket.model.discovery.fragment.DiscoveryFragment
import com.zenlelix.rocket.model.discovery.subpage.search.activity.SearchActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class DiscoveryActionHandler : IComponent {
    override fun getName(): String = "name.discovery"

    override fun onCall(action: CC?): Boolean {
        when (action?.actionName) {
            "action.user.getDiscoveryFragment" -> {
                CC.sendCCResult(action!!.callId, CCResult.success("component.key.fragment", DiscoveryFragment.newInstance()))
            }
            "action.discovery.openGameSearchPage" -> {
                SearchActivity.start(action!!.context, keyWord = action.getParamItem<String?>("key.discovery.search.keyword"))
                CC.sendCCResult(action.callId, CCResult.success())
            }
        }
        // False is returned for every action; unmatched names send no result at all.
        return false
    }
}
