package com.zenlelix.rocket.commonlibrary.cache

/**
 * Marks components whose content can be cleared.
 */
interface Clearable {

    /**
     * Removes the content managed by the implementation.
     */
    fun clear()

}
