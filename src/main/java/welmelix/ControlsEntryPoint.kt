package welmelix

import app.calculator.controls.ControlsView

/** What the calculator's child fragments and dialogs reach through the manager's component. */
interface ControlsEntryPoint {
    fun controls(): ControlsView
}
