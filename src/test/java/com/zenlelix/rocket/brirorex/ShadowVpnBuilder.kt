package com.zenlelix.rocket.brirorex

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host has no TUN device nor package service behind VpnService.Builder: establish() hands back one
 * end of a socket pair, as the OS hands a TUN descriptor, and the per-app lists are taken as given.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject lateinit var real: VpnService.Builder

    @Implementation fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.createSocketPair()[0]
    @Implementation fun addAllowedApplication(pkg: String): VpnService.Builder = real
    @Implementation fun addDisallowedApplication(pkg: String): VpnService.Builder = real
}
