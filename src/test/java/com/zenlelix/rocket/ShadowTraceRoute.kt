package com.zenlelix.rocket

import com.zenlelix.rocket.traceroute.TraceRoute
import com.zenlelix.rocket.traceroute.TraceRouteNative
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Routes TraceRoute's native call to the traceroute library's stand-in (stubs/.../TraceRouteNative) on the JVM. */
@Implements(TraceRoute::class)
class ShadowTraceRoute {
    @Implementation
    fun execute(args: Array<String?>, channel: Int): Int = TraceRouteNative.execute(args, channel)
}
