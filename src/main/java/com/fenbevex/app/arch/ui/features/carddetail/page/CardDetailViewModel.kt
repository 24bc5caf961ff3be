/*
 * Runs the card detail screen: buildFlows turns the saved state into a list of event flows, reduce
 * folds each CardDetailEvent into a new CardDetailState, and the LiveData fields expose slices of
 * that state. buildFlows reads currentState() once, so which flows start depends on whether a
 * card, a card id or a deck is present at that moment. Card selections sent into the selections
 * channel are validated one at a time through guardedFlow before the deck repository is written.
 * Blocking validation errors become a dialog effect instead of an event.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import app.carddetail2.CardByIdLoader
import app.carddetail2.CardDetailEvent
import app.carddetail2.CardDetailState
import app.carddetail2.CardLoadErrorHandler
import app.carddetail2.CardLoadFlow
import app.cards.Card
import com.fenbevex.app.R
import cardstore.CardDao
import app.carddetail3.CardDetailItem
import app.carddetail.model.CardAttributeBuilder
import app.carddetail.model.CopyCounter
import deck.format.Action
import deck.format.DeckSection
import deck.format.ValidationError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import app.network.ImageDownloadService
import app.data2.CardRepository
import app.data2.CardMapper as DeckValidator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onCompletion

class CardDetailViewModel(
    internal val cardDao: CardDao,
    private val collectionRepository: ImageDownloadService,
    internal val deckRepository: CardRepository,
    private val deckValidator: DeckValidator,
    handle: SavedStateHandle
) : BaseViewModel<CardDetailState, CardDetailEvent>(handle) {

    /**
     * Each slice uses distinctUntilChanged so observers fire only when the extracted value
     * changes, not on every state copy.
     */
    val isLoading: LiveData<Boolean?> =
        state.map(ExtractIsLoadingMapper()::apply).distinctUntilChanged()

    /**
     * Holds an Int that LoadCardDetailFlow fills with a string resource id such as
     * R.string.error_loading_card_detail.
     */
    val error: LiveData<Int?> = state.map(ExtractCountMapper()::apply).distinctUntilChanged()

    val card: LiveData<Card?> = state.map(ExtractCardMapper()::apply).distinctUntilChanged()

    /**
     * The whole item list is rebuilt from the state by CardAttributeBuilder, and
     * distinctUntilChanged compares it with the previous list by equality.
     */
    val cardItems: LiveData<List<CardDetailItem>> = state.map(FunctionMapper(CardAttributeBuilder())::apply).distinctUntilChanged()

    val copyCount: LiveData<Int?> = state.map(FunctionMapper2(CopyCounter())::apply).distinctUntilChanged()

    /**
     * Buffered, so callers can send several card and section pairs before the validation flow
     * consumes them, and each pair is received only once.
     */
    val selections: Channel<Pair<Card, DeckSection>> = Channel(Channel.BUFFERED)

    override fun buildFlows(flows: MutableList<Flow<CardDetailEvent>>) {
        // The collection counts flow is added before the state is read, so it runs even when there
        // is no current state.
        val collectionFlow = collectionRepository.observeProgress()
        flows.add(DeckSelectionFlow(collectionFlow))
        // When there is no current state, only the collection counts flow is added.
        val current = currentState()
        if (current != null) {
            var currentCard = current.card
            var cardId = current.cardId
            if (currentCard != null || cardId != null) {
                // With only an id, a loading event is sent first, and reduce clears any old error.
                // With a card, it is re-emitted so the screen shows it before reloading. With
                // neither, no card flows start.
                if (currentCard == null && cardId != null) {
                    flows.add(flowOf(CardDetailEvent.BooleanEvent(true)))
                } else if (currentCard != null) {
                    flows.add(flowOf(CardDetailEvent.CardSelectedEvent(currentCard)))
                }
                // A loaded card's own id wins over the requested id
                val id = (if (currentCard != null) currentCard.cardId else cardId) ?: 0L
                // If the card has no cardId, or the requested id is null, the loader is given 0L.
                val cardFlow = flow(CardByIdLoader(this, id))
                val guardedCardFlow = cardFlow.catch(CardLoadErrorHandler())
                // transformLatest cancels the detail loading for the previous card whenever the
                // loader emits a newer value.
                val detailFlow = guardedCardFlow.transformLatest<Card?, CardDetailEvent> { loaded ->
                    LoadCardDetailFlow(this@CardDetailViewModel, flows)(this, loaded)
                }
                // CardLoadFlow runs when the detail flow finishes, fails or is cancelled.
                flows.add(detailFlow.onCompletion(CardLoadFlow()))
            }
            val deck = current.deck
            if (deck != null) {
                // Every deck emitted for this id is turned into a DeckSelectedEvent by
                // DeckActionFlow.
                val deckFlow = deckRepository.observeCard(deck.id)
                flows.add(DeckActionFlow(deckFlow))
                val selectionFlow = selections.receiveAsFlow()
                val throttledFlow = selectionFlow
                // A concurrency of 1 means each selection's validation and deck write finish
                // before the next selection is handled, in the order they were sent.
                val validatedFlow = throttledFlow.flatMapMerge(1) { selection ->
                    ValidateDeckAction(deck, this, flows)(selection)
                }
                flows.add(validatedFlow)
            }
        }
    }

    override fun initialState(): CardDetailState {
        return CardDetailState()
    }

    /**
     * For example, LoadCardDetailFlow sends BooleanEvent(false) and then IntEvent, which leaves
     * isLoading false and error set to the resource id. A later BooleanEvent(true) resets error to
     * null.
     */
    override fun CardDetailState.reduce(action: CardDetailEvent): CardDetailState {
        return when (action) {
            is CardDetailEvent.BooleanEvent ->
                this.copyState(
                    isLoading = action.enabled,
                    error = if (action.enabled) null else this.error
                )

            is CardDetailEvent.IntEvent -> this.copyState(error = action.value)
            is CardDetailEvent.EmptyEvent -> this.copyState(card = null, deck = null)
            is CardDetailEvent.CardSelectedEvent -> this.copyState(card = action.card)
            is CardDetailEvent.CollectionSelectedEvent -> this.copyState(collection = action.collection)
            is CardDetailEvent.DeckSelectedEvent -> this.copyState(deck = action.deck)
            is CardDetailEvent.ImagesShownEvent -> this.copyState(alternateArtwork = action.images)
            is CardDetailEvent.SimilarCardsShownEvent -> this.copyState(similarCards = action.cards)
            is CardDetailEvent.CounterCardsShownEvent -> this.copyState(counterCards = action.cards)
        }
    }

    /**
     * Checks a card addition against the deck in the current state. With no deck, block runs
     * without validation. Block is called before its result is wrapped in flowOf, so its work,
     * such as a repository write, happens when guardedFlow is called.
     */
    internal suspend fun guardedFlow(
        action: Action.CardAdded,
        block: suspend (Action.CardAdded) -> CardDetailEvent
    ): Flow<CardDetailEvent> {
        val deck = currentState()?.deck ?: return flowOf(block(action))
        val error = deckValidator.buildSummary(deck, action)
        return when {
            // A null summary or a non-blocking error lets the action through.
            error?.isBlocking != true -> flowOf(block(action))

            // Blocking validation errors are shown as a dialog and the action is dropped
            else -> {
                val title = UiText.Resource(R.string.dialog_validation_error_title)
                // Resource messages keep their format args, and text messages are shown as they
                // are.
                val message = when (val message = error.message) {
                    is ValidationError.Message.ResourceMessage ->
                        UiText.Resource(message.resId, message.args.toList())

                    is ValidationError.Message.TextMessage ->
                        UiText.Literal(message.text)
                }
                emitEffect(UiMessage.Dialog2(title, message))
                // Returning an empty flow means no event reaches reduce, so the state stays
                // unchanged.
                emptyFlow()
            }
        }
    }
}
