package m5;

import android.os.Handler;

/**
 * Stand-in for the client-side sign-in coordinator of Google Play services (obfuscated, not
 * public API), under the name the decompiled binder stub app/signin/SignInCallbackStub.java
 * casts to: it posts the sign-in response to the handler h.
 */
public class e0_2 {
    public final Handler h;

    public e0_2(Handler h) {
        this.h = h;
    }
}
