package x2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import coil.request.ImageRequest;

/**
 * Stand-in for Coil's ImageRequest.Builder as the decompiled app/deck/CardStyleBinder.java writes
 * it (obfuscated, its fields are private in the served class): placeholder (C, D), error (v, x)
 * and fallback (w, y) as resource and drawable, built by d() into a served ImageRequest.
 */
public final class e_2 {
    public int C;
    public Drawable D;
    public int v;
    public Drawable x;
    public int w;
    public Drawable y;
    private final ImageRequest.Builder builder;

    public e_2(Context context) {
        this.builder = new ImageRequest.Builder(context);
    }

    public ImageRequest d() {
        if (D != null) builder.placeholder(D); else builder.placeholder(C);
        if (x != null) builder.error(x); else builder.error(v);
        if (y != null) builder.fallback(y); else builder.fallback(w);
        return builder.build();
    }
}
