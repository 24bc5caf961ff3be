/*
 * Connects kotlinx.serialization to Retrofit by resolving a serializer from each body's reflected
 * Type and pairing it with the shared content type and BodyCodec in a request or response
 * converter.
 */
package app.retrofit.serialization

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class SerializationConverterFactory(
  private val contentType: MediaType,
  private val serializer: BodyCodec
) : Converter.Factory() {
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? {

    // Shadows the BodyCodec property, hence this.serializer next; an empty module resolves only
    // built-in or generated serializers, and other types throw here instead of returning null.
    val serializer = EmptySerializersModule.serializer(type)
    return RequestConverter(contentType, serializer, this.serializer)
  }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? {
    val serializer = EmptySerializersModule.serializer(type)
    return ResponseConverter(serializer, this.serializer)
  }
}
