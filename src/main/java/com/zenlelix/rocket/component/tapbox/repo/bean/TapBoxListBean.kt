/*
 * Serializable holder for an optional list of package names, null when the key is absent. Equality
 * and hash delegate to the list.
 */
package com.zenlelix.rocket.component.tapbox.repo.bean

import kotlinx.serialization.Serializable

@Serializable
internal class TapBoxListBean(
    private val pkgNames: List<String>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TapBoxListBean) return false
        // Two beans are equal when both lists are null or hold equal names in the same order.
        if (pkgNames != other.pkgNames) return false
        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0.
        return pkgNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TapBoxListBean(pkgNames=$pkgNames)"
    }
}
