package insets;

import android.view.View;

import viewsupport.ViewInsets;

/**
 * Custom way of applying window insets to a view.
 */
public interface InsetsApplier {

  /**
   * initialPadding is the dispatcher's fixed target, the same on every call.
   */
  void apply(
          View view,
          ViewInsets insets,
          InsetsTarget initialPadding);
}
