package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal enum of the ads SDK (obfuscated, not served under this name), under the
 * name the decompiled app/ads/bridge/ResultCodeChecker.java maps result codes to.
 */
public enum w0_2 {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE,
    ENUM_UNKNOWN
}
