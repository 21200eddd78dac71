/*
 * Returns the one fragment it was built with on every invocation.
 */
package com.zenlelix.rocket.service.payment.feat.pay

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
