/*
 * Formats a Throwable's stack frames as text lines and works out a source file name for each
 * frame.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.network.IApiHelper

fun StackTraceElement?.getSourceFileName(): String? {
    if (this == null) {
        return null
    }
    return this.fileName
        ?: this.className.split("\\.".toRegex()).lastOrNull()?.substringBefore('$')?.plus(".java")
}

fun Throwable?.toLogString(): String = this?.let { IApiHelper.INSTANCE.parseError(it) }.orEmpty()

fun Throwable?.stackTraceToString(): String? {
    return this?.let {
        val sb = StringBuilder()
        it.stackTrace.forEach { stack ->
            sb.append("${stack.className}.${stack.methodName}(${stack.getSourceFileName()}:${stack.lineNumber})\n")
        }
        sb.toString()
    }
}
