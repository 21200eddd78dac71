/*
 * Reaches the component registered as "name.discovery" through the CC bus. It can fetch that
 * component's fragment for embedding, and it can open a game search page. Both calls are
 * synchronous and attach the given Context.
 */
package com.zenlelix.rocket.commonlibrary.action

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment

class DiscoveryActions {

    companion object {

        fun getDiscoveryFragment(context: Context): CommonBaseFragment? {
            // The fragment is read from the result's data under component.key.fragment.
            val fragment: Fragment? = CC.obtainBuilder("name.discovery")
                .setContext(context)
                .setActionName("action.user.getDiscoveryFragment")
                .build().call().getDataItem("component.key.fragment")
            // The safe cast yields null both when no fragment came back and when it is not a
            // CommonBaseFragment.
            return fragment as? CommonBaseFragment
        }

        fun openGameSearchPage(
            context: Context,
            keyword: String? = null,
        ): CCResult {
            // keyword defaults to null and is still sent, so the search page may open without a
            // preset query.
            return CC.obtainBuilder("name.discovery")
                .setContext(context)
                .setActionName("action.discovery.openGameSearchPage")
                .addParam("key.discovery.search.keyword", keyword)
                .build()
                .call()
        }

        /**
         * This is an alias that issues the same request as getDiscoveryFragment.
         */
        fun createFragment(context: Context): CommonBaseFragment? = getDiscoveryFragment(context)
    }
}
