/*
 * Acts as a one-shot attach listener: when the view reaches a window, it unregisters itself and
 * requests an insets pass, so the request is made only once, after the view is attached.
 */
package insets;

import android.view.View;

import java.util.WeakHashMap;

import androidx.core.view.ViewPropertyAnimatorCompat;

import viewsupport.ViewSupport;

public final class ApplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {

  @Override
  public void onViewAttachedToWindow(View view) {
    view.removeOnAttachStateChangeListener(this);
    WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewSupport.animators;
    view.requestApplyInsets();
  }

  @Override
  public void onViewDetachedFromWindow(View view) {}
}
