package com.zenlelix.rocket.component.tapbox.info

/**
 * The three permission kinds a PermissionInfo can report for a package.
 */
enum class PermissionType {

  FLOATING_WINDOW, AUTO_START, BACKGROUND_POP_UP

}
