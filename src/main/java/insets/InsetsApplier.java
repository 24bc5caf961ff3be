package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import dev.chrisbanes.insetter.ViewState;

/**
 * Custom way of applying window insets to a view.
 */
public interface InsetsApplier {

  /**
   * initialPadding is the dispatcher's fixed target, the same on every call.
   */
  void apply(
          View view,
          WindowInsetsCompat insets,
          ViewState initialPadding);
}
