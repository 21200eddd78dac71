/*
 * Defines a colon as a delimiter constant, visible only within this module.
 */
package com.zenlelix.rocket.brirorex.aidl

internal const val DELIMITERS = ":"
