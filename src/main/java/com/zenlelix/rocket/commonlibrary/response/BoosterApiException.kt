/*
 * Exception that carries a BriroRexResult with its error code, plus optional text.
 */
package com.zenlelix.rocket.commonlibrary.response

import androidx.annotation.Keep

@Keep
class BoosterApiException(
    var result: BriroRexResult,
    var msg: String? = null
): Exception()
