package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an internal class of the ads SDK (obfuscated, not served under this name), under
 * the name the decompiled app/ads/bridge/NasExtractor.java reads: its shared queue of JSON path
 * keys, q.
 */
public final class l1_2 {
    public static final List<String> q = new ArrayList<>();

    private l1_2() {
    }
}
