package e0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for androidx's ContextCompat as the decompiled app/drawable/NetworkObserver.java calls
 * it (obfuscated): its lock object a, its permission check a() and its system-service lookup
 * d_2.c(), and the import screen its drawable lookup c_2.b(), handed on to the served ContextCompat.
 */
public final class a_2 {
    public static final Object a = new Object();

    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getDrawable as the import screen calls it (c_2.b), handed on to the served ContextCompat. */
    public static final class c_2 {
        private c_2() {
        }

        public static android.graphics.drawable.Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class d_2 {
        private d_2() {
        }

        public static <T> T c(Context context, Class<T> serviceClass) {
            return ContextCompat.getSystemService(context, serviceClass);
        }
    }
}
