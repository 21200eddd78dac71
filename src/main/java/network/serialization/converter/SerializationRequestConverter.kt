/*
 * Retrofit converter that turns a value into a request body by passing it, its
 * SerializationStrategy and the fixed content type to Serializer.encode. Being internal, it can
 * only be created from within this module.
 */
package network.serialization.converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class SerializationRequestConverter<T>(
        private val contentType: MediaType,
        private val saver: SerializationStrategy<T>,
        private val serializer: Serializer
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody =
            serializer.encode(contentType, saver, value)
}
