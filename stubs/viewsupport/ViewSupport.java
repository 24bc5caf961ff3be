package viewsupport;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * Stand-in for the static animator map that androidx's ViewCompat keeps privately, under the name
 * the decompiled Insetter copy insets/ApplyInsetsOnAttachListener.java reads: views to the
 * animators started on them.
 */
public final class ViewSupport {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animators = new WeakHashMap<>();

    private ViewSupport() {
    }
}
