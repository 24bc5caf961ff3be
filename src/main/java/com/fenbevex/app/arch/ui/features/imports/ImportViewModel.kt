package com.fenbevex.app.arch.ui.features.imports

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.data2.CardRepository
import app.deck.parse.DeckParser
import app.deck.parse.CallaTraSource
import app.events.Analytics
import app.events.ViewEvent
import app.imports.ui.ImportAction
import app.imports.ui.ImportViewState
import app.share.getOrThrow
import deck.Deck
import app.ui.StrictModeGuard
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import app.explore.ExploreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * View model that encapsulates logic for deep link imports.
 */
class ImportViewModel(
    val deckParser: CallaTraSource,
    private val deckRepository: CardRepository,
    val exploreRepository: ExploreRepository,
    handle: SavedStateHandle,
) : BaseViewModel<ImportViewState, ImportAction>(handle) {

    override fun initialState() = ImportViewState()

    /**
     * Every action clears isLoading and sets only its own field, so earlier deck, preview or link
     * values survive later actions.
     */
    override fun ImportViewState.reduce(action: ImportAction): ImportViewState = when (action) {
        is ImportAction.PreviewLoaded -> copy(isLoading = false, callaTra = action.preview)
        is ImportAction.DeckLoaded -> copy(isLoading = false, deck = action.deck)
        is ImportAction.LinkLoaded -> copy(isLoading = false, nonDeckLink = action.link)
    }

    /**
     * Imports the supplied URL which should be a deck URL
     */
    fun importDeck(url: String) {
        Analytics.track(ViewEvent.Import.WebLink(url))
        // Fetch the equivalent deck data (if one exists)
        StrictModeGuard.enter()
        // The finally pairs each enter with an exit even if launch throws.
        try {
            scope().launch {
                exploreRepository.deck(url).onSuccess { deck ->
                    send(ImportAction.DeckLoaded(deck))
                }.onFailure { error ->
                    Logger.error(error, "Error loading deck preview")
                    // Could not find the given deck but we know the url at least, hand it on to the view
                    send(ImportAction.LinkLoaded(url))
                }
            }
        } finally {
            StrictModeGuard.exit()
        }
    }

    /**
     * Imports the ID of a deck from "public/[deckId]"
     */
    fun importDeckId(deckId: String) {
        Analytics.track(ViewEvent.Import.DeckId(deckId))
        StrictModeGuard.enter()
        try {
            scope().launch {
                exploreRepository.deckFromId(deckId).onSuccess { deck ->
                    send(ImportAction.DeckLoaded(deck))
                }.onFailure { error ->
                    Logger.error(error, "Error loading deck ID preview")
                    // Could not find the given deck but we know its public link, hand it on to the view
                    send(ImportAction.LinkLoaded("https://web.example/public/$deckId"))
                }
            }
        } finally {
            StrictModeGuard.exit()
        }
    }

    fun importYdk(content: String) {
        Analytics.track(ViewEvent.Import.YdkFile)
        StrictModeGuard.enter()
        try {
            scope().launch {
                val ydk = DeckParser.parseDeck(content)
                // A file with no card ids stops here with a snackbar and never reaches the
                // repository.
                if (ydk.allIds().isEmpty()) {
                    emitEffect(UiMessage.SnackBar(UiText.Literal("No cards found in .ydk file")))
                    return@launch
                }
                val result = deckRepository.search(ydk)
                if (result.isSuccess) {
                    // getOrThrow is only reached after isSuccess, so it does not throw here.
                    send(ImportAction.DeckLoaded(result.getOrThrow()))
                } else {
                    Logger.error(result.error, "Unable to create deck from ydk package")
                    emitEffect(UiMessage.SnackBar(UiText.Literal("Unable to import that .ydk file")))
                }
            }
        } finally {
            StrictModeGuard.exit()
        }
    }

    /**
     * The public deck a link names (directly, or as the link a shared link carries), copied into
     * the user's decks.
     */
    private suspend fun ExploreRepository.deck(url: String): Result<Deck> {
        val segments = Uri.parse(Uri.parse(url).getQueryParameter("link") ?: url).pathSegments
        return if (segments.size == 2 && segments[0] == "public") deckFromId(segments[1])
        else Result.failure(IllegalArgumentException("Not a deck link: $url"))
    }

    /**
     * The public deck with this id, copied into the user's decks.
     */
    private suspend fun ExploreRepository.deckFromId(deckId: String): Result<Deck> = runCatching {
        deckRepository.loadCard(fetchDeck(deckId) ?: throw NoSuchElementException("No public deck $deckId"))
    }

    override fun buildFlows(flows: MutableList<Flow<ImportAction>>) {
        // NOOP, this view model does not listen to activity actions
    }

    /**
     * distinctUntilChanged keeps each observer from firing on unrelated state copies. DeckLoaded
     * changes deck and isLoading, so importStatus stays quiet.
     */
    val loading = state.map { it.isLoading }.distinctUntilChanged()

    val deck = state.map { it.deck }.distinctUntilChanged()

    val importStatus = state.map { it.callaTra }.distinctUntilChanged()

    val errorMessage = state.map { it.nonDeckLink }.distinctUntilChanged()
}
