package app.util.text;

import app.util.text.a_2;

import org.jetbrains.annotations.NotNull;

import xj.e_2;

public final class LogcatLogSink implements a_2.b_2 {
  @Override
  public void a(@NotNull String message) {
    // Each message is forwarded unchanged to e_2.j; nothing is filtered here.
    e_2.j(e_2.a, message, 0, null, 6, null);
  }
}
