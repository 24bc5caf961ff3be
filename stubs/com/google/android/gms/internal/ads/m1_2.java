package com.google.android.gms.internal.ads;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for an internal class of the ads SDK (obfuscated, not served under this name), under
 * the name the decompiled app/ads/bridge/MessageDigestInitializer.java fills: the shared MD5
 * digest b, and the latch e released once it is set.
 */
public final class m1_2 {
    public static MessageDigest b;
    public static final CountDownLatch e = new CountDownLatch(1);

    private m1_2() {
    }
}
