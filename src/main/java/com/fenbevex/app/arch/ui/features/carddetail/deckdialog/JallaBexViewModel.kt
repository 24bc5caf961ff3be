/*
 * Drives a dialog that adds the card held in DeckState to one or more existing decks, or to a
 * newly created deck when no deck has been ticked. Actions arrive from two flows built in
 * buildFlows (the repository's card stream and the submit channel) and from send calls for deck
 * type and selection, and reduce folds each action into a new DeckState. The LiveData properties
 * near the end each map that state to a single value and drop repeated values. A submit reads the
 * state at the moment it arrives, so the card must already be in state, or the submit does
 * nothing.
 */
package com.fenbevex.app.arch.ui.features.carddetail.deckdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.jallabex.JallaBexItem
import app.data2.CardMapper
import app.data2.CardRepository
import app.deck4.JallaBexAction
import app.deck4.DeckState
import app.deck5.DeckListBuilder
import app.share.buildErrors
import app.share.getOrThrow
import app.ui.base.BaseViewModel
import app.ui.base.GeneralErrorText
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.fenbevex.app.R
import deck.Deck
import deck.format.Action
import deck.format.DeckSection as DeckType
import deck.format.ValidationError
import callatra.CardPackage
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import logging.Logger2

class JallaBexViewModel(
    val deckRepository: CardRepository,
    val deckValidator: CardMapper,
    handle: SavedStateHandle,
) : BaseViewModel<DeckState, JallaBexAction>(handle) {

    // Channel for submission
    val submitSignal = Channel<Unit>(Channel.BUFFERED)

    init {
        tag = "JallaBexViewModel"
    }

    override fun buildFlows(flows: MutableList<Flow<JallaBexAction>>) {
        // Stream: Decks
        flows.add(deckRepository.observeCards().map { JallaBexAction.DecksLoaded(it) })

        // Stream: Save Logic
        flows.add(
            submitSignal.receiveAsFlow().flatMapLatest {
                // flatMapLatest cancels any unfinished flow started by an earlier signal, so only
                // the latest submit carries on.
                val current = requireState()
                // Check if we have a card selected (via the State)
                if (current.card == null || (!current.selection.values.contains(true) && current.selection.isNotEmpty())) {
                     emptyFlow()
                } else {
                    val cardToAdd = current.card!!
                    val deckType = current.deckType

                    flow {
                        emit(JallaBexAction.SubmittingChange(true))

                        // cardToAdd and deckType come from the state read when the signal arrived,
                        // while selection and decks are read again here.
                        try {
                            // Re-fetch current state
                            val stateSnapshot = requireState()

                            if (stateSnapshot.selection.isNotEmpty()) {
                                // Add the card to the selected decks
                                val decksToSave =
                                    stateSnapshot.decks.filter { stateSnapshot.selection[it.id] == true }
                                Logger2.e("Filtered Decks for submission: " + decksToSave.map { it.name })
                                // A null from buildSummary means the deck accepts the card; any
                                // non-null value is a ValidationError, and only the first one is
                                // shown.
                                val errors = decksToSave.mapNotNull { deck ->
                                    deckValidator.buildSummary(
                                        deck,
                                        Action.CardAdded(cardToAdd, deckType)
                                    )
                                }
                                Logger2.i("Validation Errors: $errors")
                                // If any deck fails validation, nothing is saved, not even to the
                                // decks that passed.
                                if (errors.isNotEmpty()) {
                                    val firstError = errors.first()
                                    val title = UiText.Resource(R.string.dialog_validation_error_title)
                                    val message = when (val m = firstError.message) {
                                        is ValidationError.Message.ResourceMessage ->
                                            UiText.Resource(m.resId, m.args.toList())

                                        is ValidationError.Message.TextMessage ->
                                            UiText.Literal(m.text)
                                    }

                                    emitEffect(UiMessage.Dialog2(title, message))
                                    emit(JallaBexAction.SubmittingChange(false))
                                } else {
                                    deckRepository.saveDeck(cardToAdd, deckType, decksToSave)
                                    emitEffect(UiMessage.Toast2(UiText.Resource(R.string.add_card_to_deck_success)))
                                    // Dismissed sets isSubmitted, which showSuccess reports.
                                    emit(JallaBexAction.Dismissed)
                                }
                            } else {
                                // Quick Save -> Create New Deck
                                val stateCard = requireNotNull(requireState().card)
                                val cardId = stateCard.cardId
                                val pkg = when (requireState().deckType) {
                                    DeckType.MAIN -> CardPackage(
                                        main = listOf(cardId),
                                        side = emptyList(),
                                        extra = emptyList()
                                    )

                                    DeckType.EXTRA -> CardPackage(
                                        main = emptyList(),
                                        side = emptyList(),
                                        extra = listOf(cardId)
                                    )

                                    DeckType.SIDE -> CardPackage(
                                        main = emptyList(),
                                        side = listOf(cardId),
                                        extra = emptyList()
                                    )
                                }
                                // On success, the returned deck becomes activeDeck through
                                // DeckSelected and reaches newDeck; this branch does not reset
                                // isSubmitting.
                                val res = deckRepository.search(pkg)
                                if(res.isSuccess) {
                                    emitEffect(UiMessage.Toast2(UiText.Resource(R.string.add_card_to_new_deck_success)))
                                    emit(JallaBexAction.DeckSelected(res.getOrThrow()))
                                } else {
                                    emitEffect(UiMessage.SnackBar(UiText.Resource(R.string.add_card_to_new_deck_failure)))
                                    emit(JallaBexAction.SubmittingChange(false))
                                }
                            }

                        } catch (e: IOException) {
                            val text = e.localizedMessage?.let {
                                UiText.Literal(it)
                            } ?: GeneralErrorText.error()

                            emitEffect(UiMessage.Toast2(text))
                            emit(JallaBexAction.SubmittingChange(false))
                        }
                    }

                }
            }
        )
    }

    override fun initialState(): DeckState = DeckState()

    /**
     * SelectionChanged overwrites the entry for the deck's id and never removes it, so the
     * selection map only grows; the submit check in buildFlows relies on this.
     */
    override fun DeckState.reduce(action: JallaBexAction): DeckState = let { state -> when (action) {
        is JallaBexAction.DecksLoaded -> state.copy(isLoading = false, decks = action.decks)

        is JallaBexAction.DeckSelected -> state.copy(activeDeck = action.deck)

        is JallaBexAction.DeckTypeChanged -> state.copy(deckType = action.deckType)

        is JallaBexAction.SelectionChanged -> state.copy(
            selection = state.selection + (action.deck.id to action.isChecked)
        )

        is JallaBexAction.SubmittingChange -> state.copy(isSubmitting = action.isSubmitting)

        JallaBexAction.Dismissed -> state.copy(isSubmitted = true)
    } }

    /**
     * Rebuilt from each new state; distinctUntilChanged drops results equal to the previous one.
     */
    val decks: LiveData<List<JallaBexItem>> = state
        .map { state ->
            val builder = DeckListBuilder(state)

            buildErrors(builder)
        }
        .distinctUntilChanged()

    /**
     * Requires at least one ticked deck and no save in progress. addToNewDeck does not consult
     * this value.
     */
    val canSubmit = state
        .map { state -> state.selection.values.contains(true) && !state.isSubmitting }
        .distinctUntilChanged()

    val isSaving = state
        .map(DeckState::isSubmitting)
        .distinctUntilChanged()

    val showSuccess = state
        .map(DeckState::isSubmitted)
        .distinctUntilChanged()

    /**
     * Emits the deck set by DeckSelected after a new deck is created.
     */
    val newDeck = state.map(DeckState::activeDeck).distinctUntilChanged()

    val stateData get() = state

    /** Starts loading the decks, with the card already in the state. */
    fun refresh() = start()

    /** With nothing ticked, a submit creates a new deck holding just the card. */
    fun addToNewDeck() {
        // The save flow in buildFlows handles this signal. It creates a new deck when the
        // selection is empty and adds the card to the ticked decks otherwise.
        submitSignal.trySend(Unit)
    }

    fun changeDeckType(deckType: DeckType) = send(JallaBexAction.DeckTypeChanged(deckType))

    fun updateSelection(deck: Deck, isChecked: Boolean) = send(JallaBexAction.SelectionChanged(deck, isChecked))
}
