// Stand-in for libtraceroute, the native library behind TraceRoute.execute (its `external`
// function); it cannot load on the JVM. execute reads the traceroute arguments TraceRoute builds
// ("-m <max ttl>", "-q <queries>", "-w <wait s>", host last), then probes the host with a growing
// TTL (InetAddress.isReachable with a TTL) and calls TraceRoute.appendResult once per hop, as
// " <ttl>  <ip> (<ip>)  <t>ms ..." for the hop that answers and " <ttl>  * * *" for the silent
// ones; the hop that answers is the target, so the trace stops there. Intermediate routers are not
// named (no raw sockets on the JVM). Returns 0 once the hops are done, 1 when the host does not
// resolve. A host shadow of TraceRoute routes its native execute to this object.
package com.zenlelix.rocket.traceroute

import java.net.InetAddress

object TraceRouteNative {

    private fun option(args: Array<String?>, flag: String, default: Int): Int =
        args.firstOrNull { it?.startsWith("$flag ") == true }?.substringAfter(' ')?.trim()?.toIntOrNull() ?: default

    fun execute(args: Array<String?>, channel: Int): Int {
        val host = args.lastOrNull() ?: return 1
        val maxTtl = option(args, "-m", 30)
        val queries = option(args, "-q", 3).coerceAtLeast(1)
        val waitMs = option(args, "-w", 1).coerceAtLeast(1) * 1000
        val address = try {
            InetAddress.getByName(host)
        } catch (e: Exception) {
            return 1
        }
        val ip = address.hostAddress
        for (ttl in 1..maxTtl) {
            if (Thread.currentThread().isInterrupted) return 1
            val times = (1..queries).map {
                val start = System.nanoTime()
                val reached = try {
                    address.isReachable(null, ttl, waitMs)
                } catch (e: Exception) {
                    false
                }
                if (reached) "%.3fms".format((System.nanoTime() - start) / 1_000_000.0) else "*"
            }
            if (times.any { it != "*" }) {
                TraceRoute.appendResult(" $ttl  $ip ($ip)  ${times.joinToString("  ")}\n", channel)
                return 0
            }
            TraceRoute.appendResult(" $ttl  ${times.joinToString(" ")}\n", channel)
        }
        return 0
    }
}
