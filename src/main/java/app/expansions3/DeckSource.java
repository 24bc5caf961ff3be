/*
 * Source of expansion lists. observeAllDecks returns an f_2 holding every expansion list.
 * storeDecks writes a list as a Kotlin suspend function, so Java callers pass a Continuation.
 */
package app.expansions3;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import model.Expansion;
import yi.f_2;

public interface DeckSource {
   @NotNull
   f_2<List<Expansion>> observeAllDecks();

   @Nullable
   Object storeDecks(@NotNull List<Expansion> expansions, @NotNull Continuation<? super Unit> continuation);
}
