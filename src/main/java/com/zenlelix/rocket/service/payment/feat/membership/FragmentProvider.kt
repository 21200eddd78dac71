/*
 * Function object that returns the same fragment it was built with on every call.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
