/*
 * Retrofit converter that decodes a response body into T by handing the body and the loader to
 * Serializer.decode, as the reading counterpart of the request converter.
 */
package network.serialization.converter

import kotlinx.serialization.a
import okhttp3.ResponseBody
import retrofit2.Converter

internal class SerializationResponseConverter<T>(
        private val loader: a<T>,
        private val serializer: Serializer
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T = serializer.decode(loader, value)
}
