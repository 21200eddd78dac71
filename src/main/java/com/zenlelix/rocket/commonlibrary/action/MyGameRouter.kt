package com.zenlelix.rocket.commonlibrary.action

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment

interface MyGameRouter {

    companion object {

        /**
         * 获取游戏视图
         */
        fun getMyGameFragment(context: Context): CommonBaseFragment? {
            // No fragment, or a fragment that is not a CommonBaseFragment, yields null instead of
            // a cast failure.
            return h.a.b.a.a.a.O("name.myGame")
                .h(context)
                .f("action.myGame.getMyGameFragment")
                .d()
                .j()
                .g<Fragment?>("component.key.fragment")
                .let { fragment ->
                    if (fragment is CommonBaseFragment) fragment else null
                }
        }

    }
}
