/*
 * Builds a Retrofit converter factory for the given content type by wrapping the receiver in
 * Serializer.Impl.
 */
package network.serialization.converter

import kotlinx.serialization.m_2
import okhttp3.MediaType
import retrofit2.Converter

fun m_2.asConverterFactory(contentType: MediaType): Converter.Factory {
    return SerializationConverterFactory(contentType, Serializer.Impl(this))
}
