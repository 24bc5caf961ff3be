/*
 * Names three deck sections and converts them to and from ordinals, with null mapping to null both
 * ways. For example, toIndex(fromIndex(1)) gives 1, which is SIDE.
 */
package deck.format;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public enum DeckSection {
   MAIN,
   SIDE,
   EXTRA;

   @JvmStatic
   @Nullable
   public static final DeckSection fromIndex(@Nullable Integer index) {
      return index != null ? values()[index] : null;
   }

   @JvmStatic
   @Nullable
   public static final Integer toIndex(@Nullable DeckSection section) {
      return section != null ? section.ordinal() : null;
   }
}
