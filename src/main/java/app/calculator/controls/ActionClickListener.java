/*
 * Click handler that sends an arithmetic Divide action, built with the argument 2, to the
 * fragment's controls controller for the player the fragment reports.
 */
package app.calculator.controls;

import android.view.View;

import calculator.player.Action;

import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment;

public final class ActionClickListener implements View.OnClickListener {
  public final CalculatorControlsFragment fragment;

  public ActionClickListener(CalculatorControlsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // The player flag is read at click time.
    fragment.getControlsController().dispatch(new Action.Arithmetic.Divide(2), fragment.isOtherPlayer());
  }
}
