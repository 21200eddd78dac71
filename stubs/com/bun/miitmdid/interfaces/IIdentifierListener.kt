// Stand-in for the MSA OAID SDK listener (com.bun.miitmdid, not served): called once with the
// device's identifier supplier.
package com.bun.miitmdid.interfaces

interface IIdentifierListener {
    fun OnSupport(isSupport: Boolean, supplier: IdSupplier?)
}
