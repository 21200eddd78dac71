/*
 * A CC component named "name.myGame" that answers the "action.myGame.getMyGameFragment" action. It
 * sends back a new MyGameMainFragment under the "component.key.fragment" key. Any other action
 * name gets no result sent.
 */
package com.zenlelix.rocket.moudle.mygame

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class MyGameActionHandler : IComponent {
    override fun onCall(actionCtx : CC?): Boolean {
        if (actionCtx?.actionName == "action.myGame.getMyGameFragment")
        {
            CC.sendCCResult(actionCtx.callId, CCResult.success("component.key.fragment", MyGameMainFragment.newInstance()))
        }
        return false
    }

    override fun getName(): String {
        return "name.myGame"
    }
}
