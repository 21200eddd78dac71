/*
 * Fetches and initializes the "name.myGame" component through synchronous CC calls. One call pulls
 * a Fragment out of the result and keeps it only when it is a CommonBaseFragment; the other runs
 * the component's init action.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment

interface MyGameRouter {

    companion object {

        /**
         * 获取游戏视图
         */
        fun getMyGameFragment(context: Context): CommonBaseFragment? {
            // The result is null both when the result holds no fragment and when it holds another
            // Fragment type, because "is" is false for null.
            return CC.obtainBuilder("name.myGame")
                .setContext(context)
                .setActionName("action.myGame.getMyGameFragment")
                .build()
                .call()
                .getDataItem<Fragment?>("component.key.fragment")
                .let { fragment ->
                    if (fragment is CommonBaseFragment) fragment else null
                }
        }

        /**
         * Alias of getMyGameFragment with the same null rules.
         */
        fun createFragment(context: Context): CommonBaseFragment? = getMyGameFragment(context)

        /**
         * The CCResult is discarded, so a failed init is not visible here.
         */
        fun init(context: Context) {
            CC.obtainBuilder("name.myGame")
                .setActionName("action.myGame.init")
                .setContext(context)
                .build()
                .call()
        }
    }
}
