/*
 * Wraps one fragment as a no-argument function that returns that same fragment on every call.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import androidx.fragment.app.Fragment

class OwnerFragmentSupplier(
    private val fragment: Fragment
) : () -> Fragment {
    
    override fun invoke(): Fragment {
        return fragment
    }
}
