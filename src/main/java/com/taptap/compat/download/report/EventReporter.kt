/*
 * Reports labelled success or failure events with parameters, adds common parameters, and builds
 * URLs from a base and parameters.
 */
package com.taptap.compat.download.report

interface EventReporter {
    fun isEnabled(): Boolean
    fun addCommonParams(params: Map<String, String>): Map<String, String>
    fun report(success: Boolean, params: Map<String, String>, label: String, url: String?)
    fun buildUrl(baseUrl: String, params: Map<String, String>): String?
}
