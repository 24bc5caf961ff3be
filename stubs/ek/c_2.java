package ek;

/**
 * Stand-in for jsoup's Connection.Method under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: the one method it asks for, handed on by name to
 * org.jsoup.Connection.Method.
 */
public enum c_2 {
    GET
}
