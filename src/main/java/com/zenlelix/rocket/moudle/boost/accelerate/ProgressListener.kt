/*
 * Functional interface, so a lambda that takes an Int progress can implement it.
 */
package com.zenlelix.rocket.moudle.boost.accelerate

fun interface ProgressListener {
    fun onProgress(progress: Int)
}
