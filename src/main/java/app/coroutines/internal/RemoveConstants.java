/*
 * Holds one shared marker Symbol that prints as REMOVE_PREPARED.
 */
package app.coroutines.internal;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class RemoveConstants {

    @JvmField
    @NotNull
    public static final Object removePrepared = new Symbol("REMOVE_PREPARED");

}
