/*
 * Serializes a value to JSON with the given Gson adapter and wraps the resulting UTF-8 bytes as an
 * application/json request body.
 */
package com.zenlelix.rocket.brirorex.repository.api.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class NullDataRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {

    private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
    private val UTF_8 = Charset.forName("UTF-8")

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the JSON writer and the stream writer into the buffer; reading before
        // this could miss characters still held by the writers.
        jsonWriter.close()
        // Drains every byte written so far into one immutable ByteString.
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }
}
