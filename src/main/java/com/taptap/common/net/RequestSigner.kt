/*
 * Lets an implementation add signing headers to a request's header map in place.
 */
package com.taptap.common.net

interface RequestSigner {
  fun signRequest(header: MutableMap<String, String>, requestMethod: String, url: String)
}
