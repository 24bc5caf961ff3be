/*
 * Contract for a calculator controls view: it takes actions tagged with a player flag, exposes the
 * game as a Flow, resets, and switches its enabled, visible and loading states.
 */
package app.calculator.controls;

import calculator.player.Action;
import calculator.player.Game;
import calculator.player.PlayerState;
import kotlinx.coroutines.flow.Flow;
import org.jetbrains.annotations.NotNull;

public interface ControlsView {
  void setEnabled(boolean enabled);

  void setVisible(boolean visible);

  void dispatch(@NotNull Action action, boolean otherPlayer);

  void updateState(boolean firstPlayer2, boolean secondPlayer2);

  @NotNull
  Flow<Game> getState();

  void reset();

  void setLoading(boolean loading);

  @NotNull
  PlayerState getMode(boolean otherPlayer);
}
