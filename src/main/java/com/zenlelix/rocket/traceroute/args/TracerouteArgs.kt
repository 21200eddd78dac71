/*
 * Builds the command-line array for a traceroute run from a TraceConfig, choosing ICMP or UDP
 * probes and adding numeric and limit options.
 */
package com.zenlelix.rocket.traceroute.args

fun buildTracerouteArgs(config: TraceConfig): Array<String> {
    val args = ArrayList<String>()

    args.add("traceroute")

    if (config.isIcmp) {
        args.add("-I")
    } else {
        args.add("-U")
    }

    if (config.isNumeric) {
        args.add("-n")
    }

    // Each option and its value go into one array element, e.g. maxHops 30 gives "-m 30".
    args.add("-m ${config.maxHops}")

    args.add("-q ${config.queriesPerHop}")

    args.add("-N ${config.parallelProbes}")

    args.add("-w ${config.waitTime}")

    return args.toTypedArray()
}
