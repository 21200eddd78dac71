/*
 * Lambda that builds a new, empty MembershipProductAdapter on each call.
 */
package com.zenlelix.rocket.service.payment.feat.membership

internal val ProductAdapterFactory: () -> MembershipProductAdapter = {
  MembershipProductAdapter()
}
