/*
 * Turns a repository stream of deck lists into DecksState actions, sends LoadingState(false) for
 * each, and converts a stream failure into one ErrorState. reduce folds these actions into copies
 * of DeckModeratorState, and three LiveData views expose its decks, error and loading fields. The
 * moderator actions only launch repository calls and do not update the state themselves.
 */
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
import app.comment.CommentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.user.User
import deck.PublicDeck
import app.deck3.DeckEntry
import jallaro.DeckModeratorState
import jallaro.DeckState
import jallaro.loadDecks
import jallaro.renameDeck
import jallaro.updateUser
import kotlinx.coroutines.withTimeout as runWithTimeout

class DeckModeratorViewModel(private val repository: CommentRepository, handle: SavedStateHandle) :
    BaseViewModel<UiState, UiAction>(handle) {

    /**
     * The cast assumes state always holds a DeckModeratorState, which initialState and every
     * branch of reduce supply; distinctUntilChanged skips values equal to the previous one.
     */
    val items: LiveData<List<DeckEntry.Deck>> = state
        .map { (it as DeckModeratorState).decks }
        .distinctUntilChanged()

    val description: LiveData<UiText?> = state
        .map { (it as DeckModeratorState).error }
        .distinctUntilChanged()

    val loading: LiveData<Boolean> = state
        .map { (it as DeckModeratorState).isLoading }
        .distinctUntilChanged()

    override fun buildFlows(flows: MutableList<Flow<UiAction>>) {
        flows.add(
            repository.observeDecksWithFlags().toState().onEach {
                    // Each emission clears the loading flag, bounded by a 15 second timeout.
                    runWithTimeout(15000L) {
                        // onEach runs this before it passes the same DecksState downstream, and
                        // the timeout covers only this send.
                        send(DeckState.LoadingState(false))
                    }
                }
            .catch<UiAction> { cause ->
                val description = cause.localizedMessage?.let { UiText.Literal(it) }
                    ?: GeneralErrorText.error()
                // catch handles only failures from the upstream deck flow and stops it. A null
                // localizedMessage falls back to the general error text, and reduce also clears
                // isLoading.
                emit(DeckState.ErrorState().apply { error = description })
            }
        )
    }

    /**
     * Takes the deck down with the moderator's reason (the moderateDeck function).
     */
    fun unpublish(deck: PublicDeck, reason: String) {
        // The call is fire-and-forget, so nothing here waits for it or records its outcome in
        // state.
        scope.launch { repository.renameDeck(deck, reason) }
    }

    fun clearFlags(deck: PublicDeck) {
        scope.launch { repository.loadDecks(deck) }
    }

    fun suspendUser(user: User) {
        scope.launch { repository.updateUser(user) }
    }

    override fun initialState(): UiState {
        return DeckModeratorState()
    }

    override fun UiState.reduce(action: UiAction): UiState {
        val state = this
        // Any action that is not a DeckState throws here. The when needs no else branch because it
        // covers every DeckState case.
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
     * Wraps each list one-to-one and in order as DecksState.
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
