/*
 * Robolectric shadow that replaces TCL's methods on the JVM. Each @Implementation method has the
 * signature of the TCL method it replaces. It passes the call, with the shadowed TCL object first,
 * to the TclNative function of the same name and returns that function's result unchanged.
 */
package com.zenlelix.rocket

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** Routes TCL's native calls to the tunnel library's stand-in (stubs/.../TclNative) on the JVM. */
@Implements(TCL::class)
class ShadowTCL {
    /**
     * Robolectric injects the TCL instance being shadowed here, so TclNative is told which object
     * made each call.
     */
    @RealObject
    lateinit var real: TCL

    @Implementation fun getDomainList(): String = TclNative.getDomainList(real)
    @Implementation fun getIPList(): String = TclNative.getIPList(real)
    @Implementation fun getLogLevel(): Int = TclNative.getLogLevel(real)
    @Implementation fun gitVersion(): String = TclNative.gitVersion(real)
    @Implementation fun libVersion(): String = TclNative.libVersion(real)
    @Implementation fun mobileOn(): Int = TclNative.mobileOn(real)
    @Implementation fun wifiOn(): Int = TclNative.wifiOn(real)
    @Implementation fun notifyPlatformEvent(event: Int, message: String) = TclNative.notifyPlatformEvent(real, event, message)
    @Implementation fun rttInfo(x: ByteArray, y: Int): Int = TclNative.rttInfo(real, x, y)
    @Implementation fun setLogLevel(level: Int) = TclNative.setLogLevel(real, level)
    @Implementation fun setTransMode(mode: Int) = TclNative.setTransMode(real, mode)
    /**
     * All four arguments pass through in order after real.
     */
    @Implementation fun start(fd: Int, ipList: String, transMode: Int, bloodFlag: Int): Int = TclNative.start(real, fd, ipList, transMode, bloodFlag)
    @Implementation fun terminate(): Int = TclNative.terminate(real)
    @Implementation fun threadRun(): Int = TclNative.threadRun(real)
}
