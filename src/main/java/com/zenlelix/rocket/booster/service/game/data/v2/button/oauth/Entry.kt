/*
 * Pairs a package key with a value for listener registrations. Entries are equal only when both
 * key and value are equal.
 */
package com.zenlelix.rocket.booster.service.game.data.v2.button.oauth

internal class Entry<T>(var pkg: String, val value: T) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals an Entry.
        if (javaClass != other?.javaClass) return false

        other as Entry<*>

        if (pkg != other.pkg) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pkg.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }


}
