/*
 * Registers the game module with the CC component bus under "name.myGame". A call for the fragment
 * action is answered with a new MyGameFragmentV2 stored under the key "component.key.fragment".
 */
package com.zenlelix.rocket.moudle.mygame

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class MyGameComponent : IComponent {

    override fun getName(): String {
        return "name.myGame"
    }

    override fun onCall(cc: CC?): Boolean {
        when (cc?.actionName) {
            "action.myGame.getMyGameFragment" -> CC.sendCCResult(cc!!.callId, CCResult.success("component.key.fragment", MyGameFragmentV2.newInstance()))
        }
        return false
    }

}
