package app.retrofit.serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

/**
 * Converter which serializes instances of [T] to HTTP bodies using [saver] and encodes them using
 * the provided [serializer]
 */
class RequestConverter<T>(
  private val contentType: MediaType,
  private val saver: SerializationStrategy<T>,
  private val serializer: BodyCodec,
) : Converter<T, RequestBody> {

  /**
   * The content type is fixed by the factory, not chosen per value; text encoding is left to the
   * codec.
   */
  override fun convert(value: T): RequestBody =
    serializer.encodeBody(contentType, saver, value)
}
