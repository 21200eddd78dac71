/*
 * Gson model of a trusted phone number string, null when absent; equals and hashCode compare only
 * that string.
 */
package com.taptap.compat.account.base.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TrustedPhone(

    @Expose
    @SerializedName("phone")
    val phone: String? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrustedPhone) return false

        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        // A null phone hashes to 0, matching equals, where two null phones are equal.
        return phone?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TrustedPhone(phone=$phone)"
    }
}
