/*
 * Keeps calculator state that switches between a local game and a remote session. Setting
 * welmelixInput starts observing the updater for that input, and each emitted Game becomes a
 * SessionChanged event that reduce folds into the state. session exposes the result as LiveData,
 * and saveSession sends a Clear action for the current remote session.
 */
package com.fenbevex.app.arch.ui.features.calculator

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import welmelix.calc.CalculatorState
import welmelix.calc.SessionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import welmelix.WelmelixUpdater
import logging.Logger2.debug
import calculator.player.Action
import calculator.player.Game
import app.ui.StrictModeGuard

class WelmelixCalculatorViewModel(
    val welmelixCalculatorRepository: WelmelixUpdater,
    handle: SavedStateHandle
) : BaseViewModel<CalculatorState, SessionEvent>(handle) {
    override fun initialState(): CalculatorState {
        return CalculatorState()
    }

    override fun buildFlows(flows: MutableList<Flow<SessionEvent>>) {
        // flatMapLatest drops the previous observation whenever welmelixInput changes, so only
        // sessions for the latest input reach the reducer.
        flows += welmelixInput.flatMapLatest { input: String? ->
            welmelixCalculatorRepository.observe(input)
                .onEach { session: Game ->
                    debug("Session Update: $session")
                }
                .map { session: Game ->
                    SessionEvent.SessionChanged(session)
                }
        }
    }

    /**
     * A non-null remoteSession wins; otherwise a local game is rebuilt from the two player fields.
     */
    val session: LiveData<Game> = state.map {
        if (it.remoteSession != null) {
            it.remoteSession
        }
        else return@map Game.Local(it.playerOne, it.playerTwo)
    }
    val welmelixInput: MutableStateFlow<String?> = MutableStateFlow<String?>(null)

    override fun CalculatorState.reduce(action: SessionEvent): CalculatorState {
        // SessionChanged is the only branch this exhaustive when needs, so it only narrows the
        // type.
        val sessionChanged = when (action) {
            is SessionEvent.SessionChanged -> action
        }

        // copy fills CalculatorState's first three fields by position: local games store their
        // players and clear remoteSession, while remote games store each player's state and keep
        // the session.
        return when (val session = sessionChanged.session) {
            is Game.Local -> copy(
                session.playerOne,
                session.playerTwo,
                null
            )

            is Game.Remote -> copy(
                session.playerOne.state,
                session.playerTwo.state,
                session
            )
        }
    }

    fun saveSession() {
        // StrictMode is relaxed only while the coroutine is launched; the finally restores it even
        // if launch throws, not after the update finishes.
        StrictModeGuard.relax()
        try {
            viewModelScope().launch {
                welmelixCalculatorRepository.update(
                    Action.Clear,
                    isPlayerTwo = false,
                    session = currentState()?.remoteSession
                )
            }
        } finally {
            StrictModeGuard.restore()
        }
    }
}
