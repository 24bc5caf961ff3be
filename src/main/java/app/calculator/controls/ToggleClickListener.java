/*
 * Click handler whose effect depends on the player flag: when the fragment reports the other
 * player it resets the controls controller, otherwise it dispatches a Clear action.
 */
package app.calculator.controls;

import android.view.View;

import calculator.player.Action;

import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment;

public final class ToggleClickListener implements View.OnClickListener {
  public final CalculatorControlsFragment fragment;

  public ToggleClickListener(CalculatorControlsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    boolean otherPlayer = this.fragment.isOtherPlayer();
    if (otherPlayer) {
      fragment.getControlsController().reset();
    } else {
      fragment.getControlsController().dispatch(Action.Clear.INSTANCE, fragment.isOtherPlayer());
    }
  }
}
