/*
 * Returns, on each call, the fragment given at construction.
 */
package com.zenlelix.rocket.moudle.mygame

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment : Fragment) : () -> Fragment {
    override fun invoke() : Fragment = fragment
}
