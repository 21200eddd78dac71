/*
 * Adapts a Kotlin lambda to Runnable, ignoring the lambda's return value.
 */
package com.taptap.compat.account.ui.sdk

internal class InvokeRunnable(private val function: () -> Any?): Runnable {

	override fun run() {
		function.invoke()
	}
}
