/*
 * Envelope pairing a Result status with an optional payload, kept from shrinking.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep

@Keep
public data class ApiResponse <out T> constructor
    (val result: Result = Result(), val data: T? = null)
