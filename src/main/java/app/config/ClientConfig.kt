package app.config

import java.net.Proxy as ProxySettings
import okhttp3.logging.HttpLoggingInterceptor.Level as LogLevel

/**
 * Every field has a default, so ClientConfig() alone is a complete configuration. The API's base
 * URL is the setting card.api.url where one is given (the tests and the start point it at the
 * replacement server on loopback).
 */
public class ClientConfig(
  public val apiUrl: String = System.getProperty("card.api.url") ?: "https://api.cardbase.example/",
  public val proxy: ProxySettings? = null,
  public val logLevel: LogLevel = LogLevel.HEADERS,
)
