package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.ViewState;

/**
 * Stand-in for the Insetter library's Insetter as the decompiled copy
 * insets/WindowInsetsDispatcher.java reads it (its fields are private in the served class): an
 * optional custom applier, the inset type flags, and the default application, handed on to the
 * served Insetter.
 */
public final class InsetsHandler {
    public final InsetsApplier applier;
    public final int flags;
    private final Insetter insetter;

    public InsetsHandler(Insetter insetter, InsetsApplier applier, int flags) {
        this.insetter = insetter;
        this.applier = applier;
        this.flags = flags;
    }

    public void defaultApply(View view, WindowInsetsCompat insets, ViewState initialState) {
        insetter.applyInsetsToView(view, insets, initialState);
    }
}
