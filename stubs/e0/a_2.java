package e0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for androidx's ContextCompat as the decompiled app/drawable/NetworkObserver.java calls
 * it (obfuscated): its lock object a, its permission check a() and its system-service lookup
 * d_2.c(), the last two handed on to the served ContextCompat.
 */
public final class a_2 {
    public static final Object a = new Object();

    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class d_2 {
        private d_2() {
        }

        public static <T> T c(Context context, Class<T> serviceClass) {
            return ContextCompat.getSystemService(context, serviceClass);
        }
    }
}
