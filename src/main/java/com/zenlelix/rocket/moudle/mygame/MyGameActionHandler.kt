package com.zenlelix.rocket.moudle.mygame

import h.a.b.a.a.a
import h.a.b.a.a.c
import h.a.b.a.a.j_2

class MyGameActionHandler : j_2 {
    /**
     * Only the getMyGameFragment action is handled, with a new MyGameMainFragment, and false is
     * always returned.
     */
    override fun a(actionCtx : a?): Boolean {
        if (actionCtx?.q() == "action.myGame.getMyGameFragment")
        {
            h.a.b.a.a.a.Q(actionCtx.s(), c.r("component.key.fragment", MyGameMainFragment.newInstance()))
        }
        return false
    }

    override fun getName(): String {
        return "name.myGame"
    }
}
