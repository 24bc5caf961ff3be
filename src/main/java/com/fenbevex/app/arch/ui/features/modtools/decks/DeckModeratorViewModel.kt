package com.fenbevex.app.arch.ui.features.modtools.decks

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.GeneralErrorText
import app.ui.base.UiAction
import app.ui.base.UiState
import app.ui.base.UiText
import data.CommentRepository
import flow.CatchFlow
import flow.Flow
import flow.FlowCollector
import flow.OnEachFlow
import app.deck3.DeckEntry
import jallaro.DeckModeratorState
import jallaro.DeckState
import timing.runWithTimeout

class DeckModeratorViewModel(private val repository: CommentRepository, handle: SavedStateHandle) :
    BaseViewModel<UiState, UiAction>(handle) {

    /**
     * The cast relies on initialState always returning a DeckModeratorState. With
     * distinctUntilChanged, a change to only the loading flag does not re-deliver an equal deck
     * list to observers.
     */
    val items: LiveData<List<DeckEntry.Deck>> = state
        .map { (it as DeckModeratorState).decks }
        .distinctUntilChanged()

    val description: LiveData<UiText> = state
        .map { (it as DeckModeratorState).error }
        .distinctUntilChanged()

    val loading: LiveData<Boolean> = state
        .map { (it as DeckModeratorState).isLoading }
        .distinctUntilChanged()

    override fun buildFlows(flows: MutableList<Flow<UiAction>>) {
        flows.add(
            CatchFlow(
                OnEachFlow(repository.decks().toState()) {
                    // Each emission clears the loading flag, bounded by a 15 second timeout.
                    runWithTimeout(15000L) {
                        send(DeckState.LoadingState(false))
                    }
                }
            ) { cause ->
                // The error description is built here but not published to the state.
                val description = cause.localizedMessage?.let { UiText.Literal(it) }
                    ?: GeneralErrorText()
            }
        )
    }

    override fun initialState(): UiState {
        return DeckModeratorState()
    }

    /**
     * Every action must be a DeckState and every state a DeckModeratorState, or the casts throw.
     * Both DecksState and ErrorState also set isLoading to false, so a result or an error ends the
     * loading indicator without a separate LoadingState.
     */
    override fun UiState.reduce(action: UiAction): UiState {
        val state = this
        return when (val deckAction = action as DeckState) {
            is DeckState.LoadingState -> (state as DeckModeratorState).copy(
                isLoading = deckAction.isLoading
            )

            is DeckState.ErrorState -> (state as DeckModeratorState).copy(
                isLoading = false,
                error = deckAction.error
            )

            is DeckState.DecksState -> (state as DeckModeratorState).copy(
                isLoading = false,
                decks = deckAction.decks
            )
        }
    }

    /**
     * Maps each list to exactly one DecksState, in order; an empty list still becomes a DecksState
     * with no decks.
     */
    private fun Flow<List<DeckEntry.Deck>>.toState(): Flow<DeckState.DecksState> {
        return object : Flow<DeckState.DecksState> {
            override suspend fun collect(collector: FlowCollector<DeckState.DecksState>) {
                this@toState.collect(object : FlowCollector<List<DeckEntry.Deck>> {
                    override suspend fun emit(value: List<DeckEntry.Deck>) {
                        collector.emit(DeckState.DecksState(decks = value))
                    }
                })
            }
        }
    }

}
