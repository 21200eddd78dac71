/*
 * Bundles an error category with an optional log message and an optional cause.
 */
package com.zenlelix.rocket.brirorex.exception

class BoosterError(val type: BoosterErrorType, val log: String? = null, val exception: Throwable? = null)
