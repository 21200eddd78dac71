/*
 * Lists four install states: not installed, installing, installed and updatable.
 */
package com.zenlelix.rocket.component.tapbox.info

enum class InstallStatus {
    NOT_INSTALLED, INSTALLING, INSTALLED, CAN_UPDATE
}
