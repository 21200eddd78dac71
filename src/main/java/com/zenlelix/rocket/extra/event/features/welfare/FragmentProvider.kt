/*
 * Exposes one fixed Fragment as a function that returns that same instance on every call.
 */
package com.zenlelix.rocket.extra.event.features.welfare

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
