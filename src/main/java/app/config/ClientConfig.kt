package app.config

import app.network.ProxySettings
import app.util.text.HttpLogging.LogLevel

/**
 * Every field has a default, so ClientConfig() alone is a complete configuration.
 */
public class ClientConfig(
  public val apiUrl: String = "https://api.cardbase.example/",
  public val proxy: ProxySettings? = null,
  public val logLevel: LogLevel = LogLevel.HEADERS,
)
