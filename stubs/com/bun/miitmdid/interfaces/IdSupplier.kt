// Stand-in for the MSA OAID SDK supplier (com.bun.miitmdid, not served): the identifiers a device
// gives out.
package com.bun.miitmdid.interfaces

interface IdSupplier {
    val oaid: String?
}
