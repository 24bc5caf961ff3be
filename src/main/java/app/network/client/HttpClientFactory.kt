/*
 * Builds the card API client from an OkHttp client. That client has a logging interceptor set to
 * log nothing, plus each supplied interceptor, and is wrapped in a CardApi with a fresh
 * ClientConfig.
 */
package app.network.client

import app.config.CardApi
import app.config.ClientConfig
import java.util.Objects
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The purpose of this class is to provide a client
 */
class HttpClientFactory {

    companion object {

        fun create(module: HttpClientModule, interceptors: Set<Interceptor>): CardApi {
            Objects.requireNonNull(module)
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            })
            for (interceptor in interceptors) {
                // Network interceptors run only for requests that reach the network, in the set's
                // iteration order.
                builder.addNetworkInterceptor(interceptor)
            }
            val client = builder.build()
            return CardApi(ClientConfig(), client)
        }

    }

}
