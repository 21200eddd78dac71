package com.zenlelix.rocket.commonlibrary.action

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenlelix.rocket.commonlibrary.base.CommonBaseFragment

class DiscoveryActions {

    companion object {

        fun getDiscoveryFragment(context: Context): CommonBaseFragment? {
            val fragment: Fragment? = h.a.b.a.a.a.O("name.discovery")
                .h(context)
                .f("action.user.getDiscoveryFragment")
                .d().j().g("component.key.fragment")
            // as? yields null when the value is absent or is not a CommonBaseFragment, instead of
            // throwing ClassCastException.
            return fragment as? CommonBaseFragment
        }

        /**
         * keyword defaults to null and is still sent under its key.
         */
        fun openGameSearchPage(
            context: Context,
            keyword: String? = null,
        ): h.a.b.a.a.c {
            return h.a.b.a.a.a.O("name.discovery")
                .h(context)
                .f("action.discovery.openGameSearchPage")
                .b("key.discovery.search.keyword", keyword)
                .d()
                .j()
        }
    }
}
