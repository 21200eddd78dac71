package com.zenlelix.rocket.model.discovery.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

class DiscoveryListViewPagerAdapter protected constructor() : FragmentPagerAdapter(null) {

    /**
     * Must be assigned before the pager first calls getCount or getItem, or access throws.
     */
    private lateinit var fragments: List<Fragment>

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
