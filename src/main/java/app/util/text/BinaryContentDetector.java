/*
 * Decides whether a buffer holds text by reading a copied prefix, so the source buffer itself is
 * left unread.
 */
package app.util.text;

import okio.Buffer;

import java.io.EOFException;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class BinaryContentDetector {
  // Samples up to 16 code points from the first 64 bytes and rejects non-whitespace control characters
  public static boolean looksLikeText(@NotNull Buffer source) {
    int i;
    try {
      Buffer prefix = new Buffer();
      // The copy is capped at 64 bytes; an empty source copies nothing, the loop never runs, and
      // the result is true.
      source.copyTo(prefix, 0L, RangesKt.coerceAtMost(source.size(), 64L));
      for (i = 0; i < 16 && !prefix.exhausted(); i++) {
        int codePoint = prefix.readUtf8CodePoint();
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
          return false;
        }
      }
    } catch (EOFException ignored) {
      // Running out of bytes partway through a code point counts as not text.
      return false;
    }
    return true;
  }
}
