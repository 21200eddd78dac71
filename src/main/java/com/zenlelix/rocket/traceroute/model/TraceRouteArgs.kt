/*
 * Turns a TraceConfig into a traceroute argument array, with each flag and its value in one
 * element. Defaults give traceroute, -U, -n, -m 20, -q 3, -N 60, -w 1.
 */
package com.zenlelix.rocket.traceroute.model

internal fun TraceConfig.buildArgs() : Array<String> {
    val args = mutableListOf<String>()

    args.add("traceroute")

    if (useIcmp) {
        args.add("-I")
    } else {
        args.add("-U")
    }

    if (ignoreDomain) {
        args.add("-n")
    }

    args.add("-m $maxTtl")
    args.add("-q $queries")
    args.add("-N $simQueries")
    args.add("-w $timeOut")

    return args.toTypedArray()
}
