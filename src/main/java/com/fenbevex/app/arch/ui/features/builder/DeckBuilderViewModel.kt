/*
 * Drives a deck-editing screen: a reducer folds BuilderEvent values into a DeckBuilderState, and
 * the LiveData projections below expose slices of that state to the view. Edits go through
 * dispatchIntent, which logs an analytics event, passes the action to deckRepository.createCard
 * and pushes the returned deck id into deckNameFlow. buildFlows follows that id to the stored deck
 * and, when the deck has a public id, to its public copy, turning each emission into events. Card
 * additions queued on actions are validated one at a time before being written. publishDeck and
 * unpublishDeck bracket their remote call with a busy status and IDLE, and turn the failures they
 * catch into dialogs or bottom sheets.
 */
package com.fenbevex.app.arch.ui.features.builder

import app.api.DeckMigrationApi
import app.events.Analytics
import app.events.ViewEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import app.cards.Card
import app.network.ImageDownloadService
import com.google.firebase.firestore.FirebaseFirestoreException
import com.fenbevex.app.R
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckResponse
import app.deckbuilder.ui.BuilderEvent
import app.deckbuilder.ui.ContextSelection
import app.deckbuilder.ui.DeckBuilderState
import app.deckbuilder.ui.PremiumMarketingSheetFactory
import app.deckbuilder.ui.PublicState
import app.deckbuilder.ui.SignInSheetFactory
import app.data2.CardRepository
import app.data2.CardMapper
import app.exceptions.DeckHiddenException
import app.exceptions.DeckMigrationException
import app.exceptions.DeckModeratedException
import app.exceptions.DeckValidationException
import app.exceptions.NotSignedInException
import app.exceptions.NeedPremiumException
import app.explore.ExploreRepository
import app.extensions.catchAndRelease
import app.extensions.startWithCurrentValue
import deck.format.Action
import deck.format.CardFormat
import deck.format.DeckSection
import deck.format.ValidationError
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import app.state.CollectionStateMapper
import app.state.DeckGroupMapper
import app.state.PriceStateMapper
import app.pricing.PriceSource
import app.ui.StrictModeGuard

class DeckBuilderViewModel(
    val deckRepository: CardRepository,
    val accountRepository: DeckMigrationApi,
    val exploreRepository: ExploreRepository,
    val collectionRepository: ImageDownloadService,
    val deckValidator: CardMapper,
    handle: SavedStateHandle
) : BaseViewModel<DeckBuilderState, BuilderEvent>(handle) {

    /**
     * Its value is compared with deck ids in dispatchIntent and handed to deckIdChanges in
     * buildFlows, so it carries a deck id. As a StateFlow it drops an emission equal to the
     * current value.
     */
    var deckNameFlow = MutableStateFlow("")

    /**
     * Each projection emits only when its mapped value differs by equals from the last one, so
     * unrelated state changes do not redraw these views.
     */
    val deckNameState = state.map { it.deck?.name }.distinctUntilChanged()
    val deckCodeState = state.map { it.deck?.description }.distinctUntilChanged()
    val deckTagsState = state.map { it.deck?.tags ?: emptyList() }.distinctUntilChanged()
    val deckStateLive = state.map { it.deck }.distinctUntilChanged()
    val deckDetailsState = state.map { it.publicDeck }.distinctUntilChanged()
    val mainDeckState = state.map(DeckGroupMapper(DeckSection.MAIN)).distinctUntilChanged()
    val extraDeckState = state.map(DeckGroupMapper(DeckSection.EXTRA)).distinctUntilChanged()
    val sideDeckState = state.map(DeckGroupMapper(DeckSection.SIDE)).distinctUntilChanged()
    /**
     * Looks through every section for the card whose cardId equals masterCardId. It yields null
     * when there is no deck or no card matches, and the first match when the id appears more than
     * once.
     */
    val selectedCardState = state.map { state ->
        val deck = state.deck
        return@map deck?.getAllCards()?.firstOrNull { card -> card.cardId == deck.masterCardId }
    }.distinctUntilChanged()
    val vendorState = state.map { it.vendor }.distinctUntilChanged()
    val formatState = state.map(PriceStateMapper).distinctUntilChanged()
    val validationErrorsState = state.map { it.deck?.errors ?: emptyList() }.distinctUntilChanged()
    val filterState = state.map(CollectionStateMapper).distinctUntilChanged()

    /**
     * Without a deck, both the public-id flag and the locked flag default to false and the note is
     * null.
     */
    val viewState = state.map { state ->
        PublicState(state.publishingState, state.deck?.hasPublicId() ?: false, state.deck?.locked
            ?: false, state.deck?.note)
    }.distinctUntilChanged()

    /**
     * receiveAsFlow hands each addition to one collector, so only the flow added in buildFlows
     * receives these additions.
     */
    val actions = Channel<Pair<Card, DeckSection>>(Channel.BUFFERED)

    /**
     * Passed as the first argument to createCard in dispatchIntent.
     */
    var deckName: String = ""

    override fun initialState(): DeckBuilderState = DeckBuilderState()

    /**
     * Each branch returns a copy in which only the named fields change, so any field not mentioned
     * is carried over unchanged.
     */
    override fun DeckBuilderState.reduce(action: BuilderEvent): DeckBuilderState =
        when (action) {
            is BuilderEvent.DeckLoaded -> {
                val deck = action.deck
                val format = contextSelection?.deckType
                // Example: with a selection of EXTRA and card id 42, the selection survives only
                // if the newly loaded deck's extra list still holds id 42. With no selection at
                // all, the empty list clears it, and it stays null.
                val cards = when (format) {
                    DeckSection.MAIN -> deck.main
                    DeckSection.EXTRA -> deck.extra
                    DeckSection.SIDE -> deck.side
                    null -> emptyList()
                }
                // The selection is kept only while its card is still in the selected section
                val matching = cards.filter { c -> c.cardId == contextSelection?.card?.cardId }
                copy(
                    deck = deck,
                    contextSelection = if (matching.size > 0) contextSelection else null
                )
            }
            is BuilderEvent.CurrentDeckChanged -> copy(publicDeck = action.deck)
            is BuilderEvent.StateChanged -> copy(publishingState = action.state)
            is BuilderEvent.CollectionLoaded -> copy(collection = action.collection)
            is BuilderEvent.VendorChanged -> copy(vendor = action.vendor)
            is BuilderEvent.DescriptionChanged -> copy(error = action.description)
            is BuilderEvent.ContextSelected -> copy(contextSelection = ContextSelection(action.deckType, action.card))
            BuilderEvent.Dismissed -> copy(contextSelection = null)
        }

    override fun buildFlows(flows: MutableList<Flow<BuilderEvent>>) {
        // flatMapLatest at each level cancels the inner observation when a newer value arrives, so
        // a new id drops the old deck, and a new deck emission drops the old public-copy watch.
        flows.add(
            deckNameFlow.flatMapLatest { id ->
                accountRepository.deckIdChanges(id).flatMapLatest { deckId ->
                    deckRepository.observeCard(deckId)
                        .filterNotNull()
                        .map { BuilderEvent.DeckLoaded(it) }
                        .flatMapLatest { loaded ->
                            val publicId = loaded.deck.publicId
                            // A deck that has a public id also follows the public copy, emitting
                            // CurrentDeckChanged events alongside the DeckLoaded event.
                            if (publicId != null) {
                                // The public copy going away (unpublished) clears it, and the deck is still followed.
                                exploreRepository.observeDeck(publicId)
                                    .map { BuilderEvent.CurrentDeckChanged(it) }.catchAndRelease { BuilderEvent.CurrentDeckChanged(null) }
                                    .startWithCurrentValue(true) { loaded }
                            } else {
                                // A private deck produces only its DeckLoaded event.
                                flowOf(loaded)
                            }
                        }
                        .catchAndRelease { BuilderEvent.DescriptionChanged(it.localizedMessage ?: "Error observing deck") }
                }
            }
        )

        // Collection progress is observed independently of the deck chain. A failure becomes an
        // error message, falling back to fixed text when the exception has no localized message.
        flows.add(
            collectionRepository.observeProgress()
                .map { BuilderEvent.CollectionLoaded(it) }
                .catchAndRelease { BuilderEvent.DescriptionChanged(it.localizedMessage ?: "Error observing collection") }
        )

        // A concurrency of 1 handles queued additions strictly one after another in send order, so
        // each validation sees the state left by the additions before it.
        flows.add(
            actions.receiveAsFlow()
                .flatMapMerge(1) { (card, section) ->
                    validateAndRun(Action.CardAdded(card, section)) {
                        // The deck id is read when the block runs, not when the addition was
                        // queued.
                        BuilderEvent.DeckLoaded(deckRepository.createCard(currentState()?.deck?.id!!, it))
                    }
                }
        )
    }

    /**
     * Always returns true once the intent is dispatched.
     */
    fun setFormat(format: CardFormat): Boolean {
        dispatchIntent(Action.FormatChanged(format))
        return true
    }

    /**
     * Tag edits take the same analytics-and-repository path as every other Action.
     */
    fun addTag(tag: String) = dispatchIntent(Action.TagAdded(tag))

    fun removeTag(tag: String) = dispatchIntent(Action.TagRemoved(tag))

    /**
     * Goes straight to the reducer, with no analytics event or repository write, and always
     * returns true.
     */
    fun setVendor(vendor: PriceSource): Boolean {
        dispatch(BuilderEvent.VendorChanged(vendor))
        return true
    }

    fun publishDeck() {
        // relax and restore bracket only the launch call; the coroutine body runs later, after
        // restore has returned.
        StrictModeGuard.relax()
        try {
            scope.launch {
                // With no deck loaded, nothing is published and the status is left untouched.
                val deck = currentStateOrNull()?.deck ?: return@launch
                dispatch(BuilderEvent.StateChanged(PublishStatus.PUBLISHING))
                try {
                    // On success, the returned public copy replaces publicDeck in state.
                    dispatch(BuilderEvent.CurrentDeckChanged(exploreRepository.publish(deck)))
                } catch (e: DeckHiddenException) {
                    Logger2.d(e, "This deck is already public and can't be published again")
                    postEffect(UiMessage.Dialog2(
                        UiText.Resource(R.string.dialog_publish_error_title),
                        UiText.Resource(R.string.dialog_publish_error_moderated_message)))
                } catch (e: DeckValidationException) {
                    Logger2.d(e, "This deck is invalid and can't be published")
                    postEffect(UiMessage.Dialog2(
                        UiText.Resource(R.string.dialog_publish_error_title),
                        UiText.Resource(R.string.dialog_publish_error_invalid_message)))
                } catch (e: DeckMigrationException) {
                    Logger2.d(e, "This deck has been moderated and requires contacting support")
                    postEffect(UiMessage.Dialog2(
                        UiText.Resource(R.string.dialog_publish_error_title),
                        UiText.Resource(R.string.dialog_publish_error_moderated_message)))
                } catch (e: DeckModeratedException) {
                    Logger2.d(e, "This deck has been moderated and requires contacting support")
                    postEffect(UiMessage.Dialog2(
                        UiText.Resource(R.string.dialog_publish_error_title),
                        UiText.Resource(R.string.dialog_publish_error_moderated_message)))
                } catch (e: FirebaseFirestoreException) {
                    Logger2.d(e, "Something went wrong when trying to publish a deck")
                    postEffect(UiMessage.Dialog2(
                        UiText.Resource(R.string.dialog_publish_error_title),
                        UiText.Resource(R.string.dialog_publish_error_message)))
                } catch (e: NeedPremiumException) {
                    Logger2.d(e, "User needs premium to publish more decks")
                    postEffect(UiMessage.BottomSheet(PremiumMarketingSheetFactory))
                } catch (e: NotSignedInException) {
                    Logger2.d(e, "You must be signed into an account to publish a deck")
                    postEffect(UiMessage.BottomSheet(SignInSheetFactory))
                }
                // Reached after success or after any of the caught exceptions, so in those cases
                // the status goes back to IDLE.
                dispatch(BuilderEvent.StateChanged(PublishStatus.IDLE))
            }
        } finally {
            StrictModeGuard.restore()
        }
    }

    /**
     * Mirrors publishDeck, but judges the outcome by the response code instead of by exception
     * type.
     */
    fun unpublishDeck() {
        StrictModeGuard.relax()
        try {
            scope.launch {
                val deck = currentStateOrNull()?.deck ?: return@launch
                dispatch(BuilderEvent.StateChanged(PublishStatus.UNPUBLISHING))
                try {
                    val response = exploreRepository.unpublishDeck(deck.id)
                    // A deck that is already not public counts as success. For example,
                    // ERROR_DECK_NOT_PUBLIC clears publicDeck just as SUCCESS does, while any
                    // other code shows the error dialog.
                    if (response.code != PublicDeckResponse.Code.SUCCESS &&
                        response.code != PublicDeckResponse.Code.ERROR_DECK_NOT_PUBLIC) {
                        postEffect(UiMessage.Dialog2(
                            UiText.Resource(R.string.dialog_unpublish_error_title),
                            UiText.Resource(R.string.dialog_unpublish_error_message)))
                    } else {
                        dispatch(BuilderEvent.CurrentDeckChanged(null))
                    }
                } catch (e: IOException) {
                    Logger2.d(e, "Something went wrong when trying to un-publish a deck")
                    postEffect(UiMessage.Dialog2(
                        UiText.Resource(R.string.dialog_unpublish_error_title),
                        UiText.Resource(R.string.dialog_unpublish_error_message)))
                }
                // Reached after both branches and after a caught IOException, so the status
                // returns to IDLE.
                dispatch(BuilderEvent.StateChanged(PublishStatus.IDLE))
            }
        } finally {
            StrictModeGuard.restore()
        }
    }

    // Shows a dialog and emits nothing when the validator reports a blocking error
    private suspend fun validateAndRun(
        action: Action.CardAdded,
        block: suspend (action: Action.CardAdded) -> BuilderEvent
    ): Flow<BuilderEvent> {
        // With no deck in state, nothing is added and no event is emitted.
        val deck = currentStateOrNull()?.deck ?: return emptyFlow()
        // A null summary or a non-blocking one lets the addition proceed.
        val validationError = deckValidator.buildSummary(deck, action)
        if (validationError?.isBlocking == true) {
            val title = UiText.Resource(R.string.dialog_validation_error_title)
            // A resource message keeps its arguments as a list, while a text message is shown as
            // literal text.
            val msg = when (val body = validationError.message) {
                is ValidationError.Message.ResourceMessage -> UiText.Resource(body.resId, body.args.toList())
                is ValidationError.Message.TextMessage -> UiText.Literal(body.text)
            }
            postEffect(UiMessage.Dialog2(title, msg))
            return emptyFlow()
        }
        // The block runs here, inside the caller's flatMapMerge transform, before the one-item
        // flow is returned, so the repository write finishes before the event is emitted.
        return flowOf(block(action))
    }

    fun dispatchIntent(action: Action) {
        // The when covers every Action subtype, so each intent maps to exactly one analytics
        // event.
        val viewEvent = when (action) {
            is Action.NameChanged -> ViewEvent.Edit.ChangeName
            is Action.DescriptionChanged -> ViewEvent.Edit.ChangeDescription
            is Action.ToggleChanged -> ViewEvent.Edit.EditCollectionOnly(action.enabled)
            is Action.FormatChanged -> ViewEvent.Edit.Format(action.format)
            is Action.TagAdded -> ViewEvent.Edit.AddTag
            is Action.CardSelected -> ViewEvent.Edit.ChangeMastercard
            is Action.CardAdded -> ViewEvent.Edit.AddCard
            is Action.CardRemoved -> ViewEvent.Edit.RemoveCard
            is Action.TagRemoved -> ViewEvent.Edit.RemoveTag
        }
        // The event is logged before the write is launched, so it is recorded whatever createCard
        // later does.
        Analytics.log(viewEvent)
        StrictModeGuard.relax()
        try {
            scope.launch {
                // The repository receives deckName together with the action and returns the
                // resulting deck, whose id is then checked against the one being observed.
                val deck = deckRepository.createCard(deckName, action)
                // Emitting a different id restarts the whole observation chain in buildFlows for
                // that deck.
                if (deck.id != deckNameFlow.value) {
                    deckNameFlow.emit(deck.id)
                }
            }
        } finally {
            StrictModeGuard.restore()
        }
    }
}
