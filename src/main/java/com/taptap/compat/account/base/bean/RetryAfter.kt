/*
 * Gson model of a retry_after count in seconds, 0 when absent, whose equality rests on that count
 * alone.
 */
package com.taptap.compat.account.base.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RetryAfter(

    @Expose
    @SerializedName("retry_after")
    val countDownSecond: Int = 0

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetryAfter) return false

        if (countDownSecond != other.countDownSecond) return false

        return true
    }

    override fun hashCode(): Int {
        // The count is its own hash, so a retry_after of 60 hashes to 60.
        return countDownSecond
    }

    override fun toString(): String {
        return "RetryAfter(countDownSecond=$countDownSecond)"
    }
}
