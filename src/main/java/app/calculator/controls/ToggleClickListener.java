package app.calculator.controls;

import android.view.View;

import calculator.player.Action;

import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment;

import kotlin.reflect.KProperty;

public final class ToggleClickListener implements View.OnClickListener {
  public final CalculatorControlsFragment fragment;

  public ToggleClickListener(CalculatorControlsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    KProperty[] properties = CalculatorControlsFragment.delegatedProperties;
    boolean otherPlayer = this.fragment.isOtherPlayer2();
    // On the other player's side the whole controller is reset; otherwise Clear is dispatched, and
    // the flag passed is then false.
    if (otherPlayer) {
      CalculatorControlsFragment.getControlsController(fragment).reset();
    } else {
      CalculatorControlsFragment.getControlsController(fragment).dispatch(Action.Clear.INSTANCE, fragment.isOtherPlayer2());
    }
  }
}
