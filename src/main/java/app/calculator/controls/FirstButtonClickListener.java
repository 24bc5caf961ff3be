/*
 * Click handler that dispatches the shared Undo action to the fragment's controls controller,
 * tagged with the player the fragment reports at click time.
 */
package app.calculator.controls;

import android.view.View;

import calculator.player.Action;

import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment;

public final class FirstButtonClickListener implements View.OnClickListener {
  public final CalculatorControlsFragment fragment;

  public FirstButtonClickListener(CalculatorControlsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.getControlsController().dispatch(Action.Undo.INSTANCE, fragment.isOtherPlayer());
  }
}
