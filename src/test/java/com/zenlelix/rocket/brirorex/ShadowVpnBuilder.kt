package com.zenlelix.rocket.brirorex

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import java.net.InetAddress
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host has no TUN device nor package service behind VpnService.Builder: establish() hands back a
 * real descriptor (of a scratch file, which Robolectric's descriptors can give the fd of), as the OS
 * hands a TUN one, and the per-app lists are taken as given. Addresses, routes and DNS given as text are parsed with the JVM's
 * InetAddress (the hidden parseNumericAddress is Android's).
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject lateinit var real: VpnService.Builder

    companion object { val tun: File by lazy { File.createTempFile("tun", null).apply { deleteOnExit() } } }

    @Implementation fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)
    @Implementation fun addDnsServer(address: String): VpnService.Builder = real.addDnsServer(InetAddress.getByName(address))
    @Implementation fun addAddress(address: String, prefix: Int): VpnService.Builder = real.addAddress(InetAddress.getByName(address), prefix)
    @Implementation fun addRoute(address: String, prefix: Int): VpnService.Builder = real.addRoute(InetAddress.getByName(address), prefix)
    @Implementation fun addAllowedApplication(pkg: String): VpnService.Builder = real
    @Implementation fun addDisallowedApplication(pkg: String): VpnService.Builder = real
}
