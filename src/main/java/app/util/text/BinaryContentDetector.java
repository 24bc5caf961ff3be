package app.util.text;

import ck.g_2;

import java.io.EOFException;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class BinaryContentDetector {
  // Samples up to 16 code points from the first 64 bytes and rejects non-whitespace control characters
  public static boolean looksLikeText(@NotNull g_2 source) {
    int i;
    try {
      g_2 prefix = new g_2();
      // Reads at most 64 bytes; shorter sources are read whole.
      source.v(prefix, 0L, RangesKt.coerceAtMost(source.h, 64L));
      // An empty source reads no code points and counts as text.
      for (i = 0; i < 16 && !prefix.C(); i++) {
        int codePoint = prefix.j0();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
    } catch (EOFException ignored) {
      // Running out of bytes partway through a read counts as not text.
      return false;
    }
    return true;
  }
}
