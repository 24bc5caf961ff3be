package app.util.text;


import org.jetbrains.annotations.NotNull;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LogcatLogSink implements HttpLoggingInterceptor.Logger {
  @Override
  public void log(@NotNull String message) {
    // Each message is forwarded unchanged to the platform log; nothing is filtered here.
    Platform.Companion.get().log(message, Platform.INFO, null);
  }
}
