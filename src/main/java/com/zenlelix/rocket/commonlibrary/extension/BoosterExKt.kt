/*
 * Thin wrappers over BriroRexApi2 that forward to its POST, GET or DELETE calls with a fixed
 * RequestSource or flag. Each returns the resulting Flow unchanged.
 */
package com.zenlelix.rocket.commonlibrary.extension

import com.zenlelix.rocket.commonlibrary.network.RequestSource
import com.zenlelix.rocket.commonlibrary.network.Result2
import com.zenlelix.rocket.commonlibrary.network.BriroRexApi2
import kotlinx.coroutines.flow.Flow

/**
 * Posts bodyMap under TAP_BOOSTER and always passes false in the slot that the GET helpers fill
 * with isEncode.
 */
suspend fun <T : Any> BriroRexApi2.requestBooster(
    pathKey: String,
    bodyMap: Any?,
    clazz: Class<T>,
): Flow<Result2<T>> = postWithSource(RequestSource.TAP_BOOSTER, pathKey, false, bodyMap, clazz)

/**
 * Sends a GET. isEncode defaults to true here.
 */
suspend fun <T : Any> BriroRexApi2.requestBoosterWithParams(
    pathKey: String,
    params: Map<String, String>? = null,
    clazz: Class<T>,
    isEncode: Boolean = true,
): Flow<Result2<T>> = getWithSource(RequestSource.TAP_BOOSTER, pathKey, isEncode, params, clazz)

/**
 * A DELETE, with the third argument fixed to false.
 */
suspend fun <T : Any> BriroRexApi2.requestDataByType(
    type: RequestSource,
    pathKey: String,
    params: Map<String, String>,
    clazz: Class<T>,
): Flow<Result2<T>> = deleteWithSource(type, pathKey, false, params, clazz)

/**
 * Makes the same call as requestBoosterWithParams, except that params may be any object rather
 * than a string map.
 */
suspend fun <T : Any> BriroRexApi2.requestBoosterWithFlag(
    pathKey: String,
    params: Any? = null,
    clazz: Class<T>,
    isEncode: Boolean = true,
): Flow<Result2<T>> = getWithSource(RequestSource.TAP_BOOSTER, pathKey, isEncode, params, clazz)

/**
 * Unlike the booster helpers, this one lets the caller pick the source, while the encode slot is
 * always true.
 */
suspend fun <T : Any> BriroRexApi2.requestDataCached(
    source: RequestSource,
    path: String,
    params: Any?,
    clazz: Class<T>,
): Flow<Result2<T>> {
     return getWithSource(source, path, true, params, clazz)
}
