/*
 * Supplies the list of expansions as a Kotlin suspend call that takes a Continuation and returns
 * Object.
 */
package app.cards2;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import model.Expansion2;

public interface SetSource {

    @Nullable
    Object fetchSets(@NotNull Continuation<? super List<Expansion2>> cont);
}
