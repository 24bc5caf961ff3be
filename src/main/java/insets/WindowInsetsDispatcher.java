/*
 * Routes each insets pass for a view to the handler's custom applier when it has one, and
 * otherwise to the handler's default, passing the padding captured at construction. It then hands
 * the insets back unchanged.
 */
package insets;

import android.view.View;

import java.util.Objects;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import dev.chrisbanes.insetter.ViewState;

public class WindowInsetsDispatcher implements OnApplyWindowInsetsListener {

    /**
     * The listener called for inset changes.
     */
    public final InsetsHandler listener;
    /**
     * The same padding snapshot is passed on every pass, so an applier can compute from it rather
     * than from padding that an earlier pass has set.
     */
    public final ViewState padding;

    public WindowInsetsDispatcher(
            InsetsHandler listener,
            ViewState initialPadding) {
        this.listener = listener;
        this.padding = initialPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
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
