package com.zenlelix.rocket.brirorex

import android.os.ParcelFileDescriptor
import java.io.File
import java.nio.file.Files
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowParcelFileDescriptor

/** The fake TUN's descriptor number, from /proc/self/fd (Robolectric reads it by reflection into java.io, closed on this JVM). */
@Implements(ParcelFileDescriptor::class)
class ShadowTunDescriptor : ShadowParcelFileDescriptor() {
    @Implementation
    override fun getFd(): Int = File("/proc/self/fd").listFiles()!!.firstOrNull {
        runCatching { Files.isSameFile(it.toPath(), ShadowVpnBuilder.tun.toPath()) }.getOrDefault(false)
    }?.name?.toInt() ?: super.getFd()
}
