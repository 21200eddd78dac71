/*
 * Supplies Retrofit with Gson-backed converters for request and response bodies, built through
 * create() from a default Gson instance. Each converter receives the adapter Gson resolves for the
 * declared type, cast to TypeAdapter<Any>, so one factory handles any body type.
 */
package com.zenlelix.rocket.brirorex.repository.api.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class NullDataConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * The private constructor makes this the only way to build the factory, always with
         * default Gson settings.
         */
        fun create(): NullDataConverterFactory {
            return NullDataConverterFactory(Gson())
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        val adapter = gson.getAdapter(TypeToken.get(type))
        // Never returns null, so Retrofit uses this factory for every body type it asks about.
        return NullDataRequestBodyConverter<Any>(gson, adapter as TypeAdapter<Any>)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return NullDataResponseBodyConverter<Any>(gson = gson, adapter = adapter as TypeAdapter<Any>)
    }
}
