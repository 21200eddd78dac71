/*
 * Ties a PermissionType to a package name; granted stays mutable for updates.
 */
package com.zenlelix.rocket.component.tapbox.info

data class PermissionInfo(val type: PermissionType, val forPkg: String, var granted: Boolean)
