/*
 * Traceroute options with defaults. simQueries defaults to maxTtl times queries, fixed at
 * construction, so 20 and 3 give 60.
 */
package com.zenlelix.rocket.traceroute.model

data class TraceConfig(
        var useIcmp: Boolean = false,
        var ignoreDomain: Boolean = true,
        val maxTtl: Int = 20,
        val queries: Int = 3,
        val simQueries: Int = maxTtl * queries,
        val timeOut: Int = 1,
        val debug: Boolean = false,
) {

    /**
     * The labels differ from the property names, such as useICMP and isDebug.
     */
    override fun toString(): String {
        return "TraceConfig(useICMP=$useIcmp, " +
                "ignoreDomain=$ignoreDomain, " +
                "maxTTl=$maxTtl, " +
                "queries=$queries, " +
                "simQueries=$simQueries, " +
                "timeOut=$timeOut, " +
                "isDebug=$debug)"
    }

}
