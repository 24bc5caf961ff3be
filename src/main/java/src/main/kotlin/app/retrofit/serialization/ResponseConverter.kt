package app.retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Converter which deserializes instances of [T] from HTTP bodies using [loader] and decodes them
 * using the provided [serializer]
 */
class ResponseConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: BodyCodec,
) : Converter<ResponseBody, T> {

  /**
   * Decoding, including how the body is read and consumed, is left entirely to the codec.
   */
  override fun convert(value: ResponseBody): T = serializer.decodeBody(loader, value)
}
