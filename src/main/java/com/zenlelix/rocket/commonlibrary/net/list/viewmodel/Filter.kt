/*
 * Contract for deciding whether another filter, possibly null, is accepted.
 */
package com.zenlelix.rocket.commonlibrary.net.list.viewmodel

interface Filter {

    fun accepts(other: Filter?): Boolean
}
