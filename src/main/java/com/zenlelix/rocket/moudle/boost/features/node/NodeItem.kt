/*
 * A list item that accepts ping updates addressed by its nodeId.
 */
package com.zenlelix.rocket.moudle.boost.features.node

interface NodeItem {

    val nodeId: String

    fun updatePing(ping: Int?)

}
