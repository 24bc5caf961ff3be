/*
 * Lists card game formats, each with a display label. fromIndex maps a nullable ordinal back to a
 * constant and returns TCG for null.
 */
package deck.format;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum CardFormat {
   TCG("TCG"),
   OCG("OCG"),
   SPEED_DUEL("Speed Duel"),
   GOAT("GOAT"),
   OCG_GOAT("OCG GOAT"),
   HIGHLANDER("Highlander"),
   UNRESTRICTED("Unrestricted");

   @NotNull
   public final String label;

   private CardFormat(String label) {
      this.label = label;
   }

   @JvmStatic
   @NotNull
   public static final CardFormat fromIndex(@Nullable Integer index) {
      if (index != null) {
         // The index is the ordinal, so 2 gives SPEED_DUEL. A negative index or one above 6 throws
         // ArrayIndexOutOfBoundsException and never reaches the TCG default.
         CardFormat format = values()[index];
         if (format != null) {
            return format;
         }
      }

      return TCG;
   }
}
