/*
 * Keeps a calculator's state and exposes values derived from it. The base class folds the
 * CalculatorAction values from the flows added in buildFlows through reduce, starting from an
 * empty CalculatorState. One flow loads the add and subtract options from preferences, and the
 * other feeds in the followed player's state from gameFlow.
 */
package com.fenbevex.app.arch.ui.features.calculator.controls

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.calculator.controls.CalculatorAction
import app.calculator.controls.CalculatorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import calculator.player.Game
import app.combo.rules.ChainScoreCalculator
import app.combo.rules.ChainStackCheck
import app.di.UserPreferences

class CalculatorControlsViewModel constructor(
    val preferences: UserPreferences,
    handle: SavedStateHandle
) : BaseViewModel<CalculatorState, CalculatorAction>(handle) {
    val chainScore: LiveData<Int>
    val lenientStackCheck: LiveData<Boolean>
    val strictStackCheck: LiveData<Boolean>

    init{
        // All three values are recomputed from state on every change; the two stack checks differ
        // only in the true constructor argument.
        chainScore = state.map(ChainScoreCalculator)
        lenientStackCheck = state.map(ChainStackCheck())
        strictStackCheck = state.map(ChainStackCheck(true))
    }

    // Selects which player of the game this calculator follows.
    var usePlayerTwo = false
    /**
     * This is read only when buildFlows runs, so set it before then; the empty default yields no
     * player updates.
     */
    var gameFlow: Flow<Game> = emptyFlow()

    override fun initialState(): CalculatorState
        = CalculatorState()

    override fun buildFlows(flows: MutableList<Flow<CalculatorAction>>) {
        flows += flow {
            // The flow is cold, so preferences are read when it is collected, not when buildFlows
            // runs.
            emit(CalculatorAction.AddOptionsAction(preferences.calculatorAddOptions))
            emit(CalculatorAction.SubtractOptionsAction(preferences.calculatorSubtractOptions))
        }
        flows += gameFlow
                .mapNotNull { game ->
                    when (game) {
                        is Game.Local -> if (usePlayerTwo) game.playerTwo else game.playerOne
                        is Game.Remote -> if (usePlayerTwo) game.playerTwo.state else game.playerOne.state
                    }
                }
                .map { player -> CalculatorAction.StateAction(player) }
    }

    override fun CalculatorState.reduce(action: CalculatorAction): CalculatorState = when (action) {
        is CalculatorAction.AddOptionsAction -> copy(addOptions = action.options)
        is CalculatorAction.SubtractOptionsAction -> copy(subtractOptions = action.options)
        is CalculatorAction.StateAction -> copy(playerState = action.state)
    }
}
