/*
 * Writes the player-side and compact flags into an argument bundle under fixed keys, so it can be
 * passed as a bundle-builder function.
 */
package app.calculator.controls

import app.args.BundleBuilder as ArgsBuilder

class ControlsArgsWriter(val isOtherPlayer: Boolean, val isCompact: Boolean) :
  (ArgsBuilder) -> Unit {

  override fun invoke(builder: ArgsBuilder) {
    builder.bundle.putBoolean("CalculatorControlFragment.IsOtherPlayer", isOtherPlayer)
    builder.bundle.putBoolean("CalculatorControlFragment.IsCompact", isCompact)
  }
}
