package insets;

import android.view.View;

import java.util.Objects;

import viewsupport.InsetsListener;
import viewsupport.ViewInsets;

public class WindowInsetsDispatcher implements InsetsListener {

    /**
     * The listener called for inset changes.
     */
    public final InsetsHandler listener;
    /**
     * The same padding object is passed to every apply call and is never replaced.
     */
    public final InsetsTarget padding;

    public WindowInsetsDispatcher(
            InsetsHandler listener,
            InsetsTarget initialPadding) {
        this.listener = listener;
        this.padding = initialPadding;
    }

    /**
     * The received insets are returned as they came, whichever applier runs.
     */
    @Override
    public ViewInsets onApplyWindowInsets(View v, ViewInsets insets) {
        // Use the custom applier if there is one, else the handler's default.
        if (listener.applier != null) {
            listener.applier.apply(v, insets, padding);
        } else {
            listener.defaultApply(v, insets, padding);
            int typeMask = listener.flags;
        }

        Objects.requireNonNull(listener);

        return insets;
    }
}
