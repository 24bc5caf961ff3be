package app.ads.bridge;

import android.os.Build;

/**
 * Stand-in for the platform-version holder of the ads SDK (obfuscated, not public API), under the
 * name the decompiled helper collection app/util2/CommonUtil.java reads: the device's API level.
 */
public final class SdkInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SdkInfo() {
    }
}
