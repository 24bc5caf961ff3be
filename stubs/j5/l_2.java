package j5;

import m5.e0_2;

/**
 * Stand-in for the task of Google Play services that delivers a sign-in response on the
 * coordinator's handler (obfuscated, not public API), under the name the decompiled binder stub
 * app/signin/SignInCallbackStub.java posts; it holds the coordinator and the response, and
 * delivers nothing, as sign-in is not rebuilt here.
 */
public final class l_2 implements Runnable {
    public final e0_2 coordinator;
    public final r6.l_2 response;

    public l_2(e0_2 coordinator, r6.l_2 response) {
        this.coordinator = coordinator;
        this.response = response;
    }

    @Override
    public void run() {
    }
}
