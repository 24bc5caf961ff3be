/*
 * Extends DeckSource with a per-id stream of expansion cards and a save call. Both save methods
 * follow the Kotlin suspend-function shape seen from Java: a Continuation parameter and an Object
 * result.
 */
package app.expansions3;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import model.ExpansionCard;
import yi.f_2;

public interface DeckRepository extends DeckSource {
   @NotNull
   f_2<List<ExpansionCard>> observeDecks(@NotNull String id);

   @Nullable
   Object saveDecks(@NotNull List<ExpansionCard> cards, @NotNull Continuation<? super Unit> continuation);
}
