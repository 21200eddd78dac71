/*
 * Supplier that returns the same Fragment it was constructed with on every call.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
