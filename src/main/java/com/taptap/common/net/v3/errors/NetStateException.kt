/*
 * IllegalStateException subtype that carries only a message and adds nothing.
 */
package com.taptap.common.net.v3.errors

class NetStateException(errorMsg: String) : IllegalStateException(errorMsg) {
}
