/*
 * The four placeholder states; in LOADED the controller hides the placeholder entirely.
 */
package com.zenlelix.rocket.commonlibrary.net.list.extra

enum class ExtraState {
    LOADING, LOADED, EMPTY, ERROR
}
