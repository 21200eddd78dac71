/*
 * Reports a List<String> of packages via onSuccess, or a Throwable via onError.
 */
package com.zenlelix.rocket.brirorex.listener

import androidx.annotation.Keep

@Keep
interface SupportPackageCallBack {
    fun onSuccess(packages: List<String>)

    fun onError(throwable: Throwable)
}
