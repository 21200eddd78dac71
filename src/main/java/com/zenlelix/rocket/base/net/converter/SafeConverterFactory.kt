package com.zenlelix.rocket.base.net.converter

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Wraps [delegate] so that a type it cannot handle (it throws while creating the converter) is
 * declined, and Retrofit asks the next converter factory instead.
 */
class SafeConverterFactory(private val delegate: Converter.Factory) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        runCatching { delegate.responseBodyConverter(type, annotations, retrofit) }.getOrNull()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        runCatching { delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) }.getOrNull()
}
