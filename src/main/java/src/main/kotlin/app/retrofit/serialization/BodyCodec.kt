package app.retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * A Codec defines methods to decode a value of type T from a response body and encode a value of
 * type T to a request body. This is used for encoding and decoding bodies for Retrofit.
 */
sealed class BodyCodec {
  /**
   * Decode a value of type T from the body
   */
  abstract fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T

  /**
   * Encode a value of type T to a RequestBody of the specified content type
   */
  abstract fun <T> encodeBody(
    contentType: MediaType,
    saver: SerializationStrategy<T>,
    value: T,
  ): RequestBody

  class FormatBodyCodec(private val format: StringFormat) : BodyCodec() {

    /**
     * string() reads the whole body into memory and closes it, decoding with the response charset
     * or UTF-8.
     */
    override fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T =
      format.decodeFromString(loader, body.string())

    override fun <T> encodeBody(
      contentType: MediaType,
      saver: SerializationStrategy<T>,
      value: T
    ): RequestBody {
      // Text is encoded with the charset in contentType; without one, OkHttp uses UTF-8 and adds
      // it to the header.
      return RequestBody.create(
        contentType,
        format.encodeToString(saver, value)
      )
    }
  }
}
