package r6;

/**
 * Stand-in for the sign-in callbacks interface of Google Play services' sign-in client (obfuscated,
 * not public API), under the name the decompiled binder stub app/signin/SignInCallbackStub.java
 * casts itself to; it calls no member of it.
 */
public interface g_2 {
}
