/*
 * Drives a deck preview screen by folding DeckAction values into a CallaTraState through reduce
 * and exposing slices of that state as LiveData. buildFlows reads the deck and comment id stored
 * in the SavedStateHandle once, seeds the state with them, and then picks a loading source by the
 * deck's runtime type: parsing raw text, fetching a linked page, or observing a public or saved
 * deck by id. Collection progress, and comments for Ownable decks, are observed alongside.
 * importDeck converts the current deck through the card repository and publishes the result in
 * importedDeck, which ImportedDeckOpened resets to null.
 */
package com.fenbevex.app.arch.ui.features.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.data2.CardRepository
import app.deck.parse.CallaTraSource
import app.callatra.DeckAction
import app.callatra.CallaTraState
import app.callatra.items.buildDeckCardItems
import app.callatra.items.buildPreviewItems
import app.explore.ExploreRepository
import app.extensions.catchAndRelease
import app.extensions.nonNull
import app.network.ImageDownloadService
import app.share.getOrThrow
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import app.util.BusyCounter
import deck.Deck2
import deck.Ownable
import deck.PreviewDeck
import deck.ProDeckStub
import deck.PublicDeck
import deck.SavedDeck
import deck.UnparsedDeck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class CallaTraViewModel(
    private val deckRepository: CardRepository,
    val exploreRepository: ExploreRepository,
    private val previewDeckParser: CallaTraSource,
    private val collectionRepository: ImageDownloadService,
    handle: SavedStateHandle,
) : BaseViewModel<CallaTraState, DeckAction>(handle) {
    /**
     * Each derived stream uses distinctUntilChanged, so observers fire only when the mapped value
     * changes; isCallaTra is false while no deck is loaded, since null is not a PreviewDeck.
     */
    val isCallaTra = state.map { it.deck is PreviewDeck }.distinctUntilChanged()
    val isLoading = state.map { it.isLoading }.distinctUntilChanged()
    private val error = state.map { it.error }.distinctUntilChanged()
    val previewCards = state.map(::buildPreviewItems).distinctUntilChanged()
    val format = state.map { it.deck?.format }.distinctUntilChanged()
    val deckCards = state.map(::buildDeckCardItems).distinctUntilChanged()
    /**
     * Counts are ordered main, extra, side, as the counts view takes them, and are null while no
     * deck is loaded.
     */
    val deckCounts = state.map {
        // For a deck with 40 main, 15 extra and 15 side cards this yields (40, 15, 15).
        it.deck?.run {
            Triple(main.size, extra.size, side.size)
        }
    }.distinctUntilChanged()
    val importedDeck = state.map { it.importedDeck }.distinctUntilChanged().nonNull()
    /**
     * Both saved-state entries are read only once, through value, when buildFlows runs.
     */
    val comment = handle.getLiveData<String?>("CallaTraActivity.Comment", null)
    val deck = handle.getLiveData<Deck2>("CallaTraActivity.Deck")

    override fun initialState(): CallaTraState = CallaTraState()

    /**
     * Each action replaces exactly one field through copy and leaves the rest of the state as it
     * was.
     */
    override fun CallaTraState.reduce(
        action: DeckAction
    ): CallaTraState {
        return when(action){
            is DeckAction.CollectionLoaded -> copy(collection = action.collection)
            is DeckAction.CommentHighlight -> copy(highlightedCommentId = action.commentId)
            is DeckAction.CommentsLoaded -> copy(comments = action.comments)
            is DeckAction.DeckLoaded -> copy(deck = action.deck)
            is DeckAction.Error -> copy(error = action.description)
            is DeckAction.ImportedDeckLoaded -> copy(importedDeck = action.importedDeck)
            is DeckAction.ImportedDeckOpened -> copy(importedDeck = null)
            is DeckAction.ImportingChanged -> copy(isImporting = action.importing)
            is DeckAction.LoadingChanged -> copy(isLoading = action.loading)
            is DeckAction.VendorChanged -> copy(vendor = action.vendor)
        }
    }

    /**
     * The add-cards button imports the previewed deck.
     */
    fun onPreviewActionClick() = importDeck()

    fun importDeck(){
        // Sent before the coroutine starts, so the importing flag is set at once rather than after
        // the delay.
        send(DeckAction.ImportingChanged(true))
        // Marks the view model busy while the import job is being started
        BusyCounter.increment()
        try {
            scope.launch {
                try {
                    // With no deck loaded nothing is imported, but the importing flag is still
                    // cleared below.
                    currentState()?.deck?.let { deck ->
                        delay(300)
                        val importedDeck = deckRepository.loadCard(deck)
                        send(DeckAction.ImportedDeckLoaded(importedDeck))
                    }
                    send(DeckAction.ImportingChanged(false))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failure in loadCard surfaces as this fixed message and still clears the
                    // importing flag.
                    send(DeckAction.Error("Uh-Oh! Something went wrong when trying to import this deck"))
                    send(DeckAction.ImportingChanged(false))
                }
            }
        } finally {
            BusyCounter.decrement()
        }
    }

    /**
     * The deck is captured once here, so every loader below is chosen from the deck present when
     * the flows are built.
     */
    override fun buildFlows(flows: MutableList<Flow<DeckAction>>) {
        val deco = deck.value
        // One-shot flow that puts the saved deck into state before any loader replaces it.
        flows += flow {
            deco?.let {
                emit(DeckAction.DeckLoaded(it))
            }
        }

        flows += flow {
            comment.value?.let {
                emit(DeckAction.CommentHighlight(it))
            }
        }

        // Collection progress is observed for every deck type, independent of the deck chosen.
        flows += collectionRepository.observeProgress()
            .map { collection ->
                DeckAction.CollectionLoaded(collection)
            }.catchAndRelease {
                DeckAction.Error(it.localizedMessage ?: "Error observing collection")
            }

        deco?.let {
            // Only Ownable decks have their comments observed, keyed by the deck's id.
            if(it is Ownable) {
                flows += exploreRepository.observeComments(it.id)
                    .map {
                        DeckAction.CommentsLoaded(it)
                    }
            }
            // Deck types not matched here, such as a PreviewDeck, get no loader and keep the
            // seeded deck.
            when (it) {
                is UnparsedDeck -> if (it.deckText != null) {
                    flows += flow {
                        emit(DeckAction.LoadingChanged(true))
                        // getOrThrow turns a failed parse into an exception, which the catch below
                        // reports as an Error action plus a snackbar.
                        val parsed = previewDeckParser.parse(it.deckText).getOrThrow()
                        // The parsed deck takes the unparsed deck's description, so it keeps the
                        // text it arrived with.
                        emit(DeckAction.DeckLoaded(parsed.copy(description = it.description)))
                    }.catchAndRelease { e ->
                        DeckAction.Error(e.localizedMessage ?: "Error parsing deck")
                            .also { emitEffect(UiMessage.SnackBar(UiText.Literal(it.description))) }
                    }.onCompletion {
                        // Loading ends whether parsing succeeds or fails
                        emit(DeckAction.LoadingChanged(false))
                    }
                }
                // A pro deck from the feed is read from its article page, as an unparsed deck
                // from its text.
                is ProDeckStub -> if (it.linkUrl != null) {
                    flows += flow {
                        emit(DeckAction.LoadingChanged(true))
                        // A failed fetch goes through the same error and snackbar path as a failed
                        // parse.
                        emit(DeckAction.DeckLoaded(previewDeckParser.fetchCallaTra(it.linkUrl).getOrThrow()))
                    }.catchAndRelease { e ->
                        DeckAction.Error(e.localizedMessage ?: "Error loading deck")
                            .also { emitEffect(UiMessage.SnackBar(UiText.Literal(it.description))) }
                    }.onCompletion {
                        emit(DeckAction.LoadingChanged(false))
                    }
                }
                is PublicDeck -> flows += exploreRepository.observeDeck(it.id)
                    .transform {
                        emit(DeckAction.DeckLoaded(it))
                        emit(DeckAction.LoadingChanged(false))
                    }
                is SavedDeck -> flows += deckRepository.observeCard(it.id)
                    .map {
                        DeckAction.DeckLoaded(it)
                    }
            }
        }
    }
}
