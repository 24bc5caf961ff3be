package app.coroutines.internal;

/**
 * Stand-in for the resume token type of kotlinx.coroutines' select internals, under the name the
 * decompiled copy app/coroutines2/SelectInstance.java uses as a parameter type.
 */
public final class Resumption {
    public static final class Token {
    }
}
