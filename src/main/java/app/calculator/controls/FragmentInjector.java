/*
 * Entry point through which the generated component injects a controls fragment.
 */
package app.calculator.controls;

import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment;

public interface FragmentInjector {
  void inject(CalculatorControlsFragment fragment);
}
