/*
 * Explore screen state: several action streams feed one reducer over ExploreState, and the exposed
 * LiveData values are derived from that state. Those streams are the user's roles, a one-time RSS
 * deck load, live TRENDING and NEW deck lists, and reloads requested through refresh(). A failure
 * in any stream is logged, shown as a snackbar effect and replaced by LoadingChanged(false).
 * refresh() only queues a signal on a channel, and the refresh flow turns each signal into a fresh
 * RSS load.
 */
package com.fenbevex.app.arch.ui.features.explore

import app.user.UserRole
import explore.adapter.ExploreItem
import explore.adapter.ExploreItem.DecksItem
import explore.adapter.ExploreItem.HeaderItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.fenbevex.app.R
import app.data2.CardRepository
import app.comment.FeedSource as DeckListTab
import app.explore.ExploreRepository
import app.extensions.catchAndRelease
import app.extensions.nonNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger2
import app.explore.ExploreAction
import app.explore.ExploreState
import app.deck.parse.CallaTraSource
import sorting.EntryOrder
import app.user.UserRepository
import app.ui.StrictModeGuard as LaunchTracker

class ExploreViewModel(
    private val userRepository: UserRepository,
    private val exploreRepository: ExploreRepository,
    val deckRepository: CardRepository,
    val previewDeckParser: CallaTraSource,
    handle: SavedStateHandle
) : BaseViewModel<ExploreState, ExploreAction>(handle) {

    /**
     * distinctUntilChanged means observers only hear when the flag actually flips, not on every
     * state change.
     */
    val loading = state.map { it.loading }.distinctUntilChanged()

    /**
     * This has no distinctUntilChanged, so it re-emits on every state update, even when the role
     * set is unchanged.
     */
    val isModerator = state.map { it.userProvisions.contains(UserRole.MODERATOR) }

    // One header followed by one deck row per source, in the order given by EntryOrder
    val decks: LiveData<List<ExploreItem>> = state.map { state ->
        state.publicDecks
            .entries
            .sortedWith(EntryOrder())
            .flatMap { (source, decks) ->
                listOf(
                    HeaderItem(source.labelRes),
                    DecksItem(source, decks, state.importingDeckId)
                )
            }
    }
            .distinctUntilChanged()

    /**
     * nonNull drops the null that ImportedDeckOpened writes back, so observers only ever receive a
     * real deck, and distinctUntilChanged keeps the same deck from being delivered twice.
     */
    val importedDeck = state.map { it.importedDeck }
            .distinctUntilChanged()
            .nonNull()

    // Each value sent here triggers a reload of the RSS decks
    private val refreshSignal = Channel<Unit>(Channel.BUFFERED)

    override fun initialState() = ExploreState()

    /**
     * Every flow added to this list yields ExploreAction values, and reduce below has a case for
     * each action they emit.
     */
    override fun buildFlows(flows: MutableList<Flow<ExploreAction>>) {
        // An offline account has no user document, so no roles; the feed still loads.
        flows += catchAndRelease(flow<ExploreAction> {
            // If fetchProvisions throws, the fallback yields ProvisionsLoaded(emptyList()), so
            // isModerator reads false.
            emit(ExploreAction.ProvisionsLoaded(userRepository.fetchProvisions()))
        }) { ExploreAction.ProvisionsLoaded(emptyList()) }

        // A successful first RSS load leaves the loading flag alone; only refresh() drives the
        // loading indicator.
        flows += catchAndRelease(flow<ExploreAction> {
            emit(ExploreAction.DecksLoaded(exploreRepository.loadDecks(DeckListTab.RSS)))
        }) {
            Logger2.d(it, "Something went wrong when refreshing teh explore decks")
            // The snackbar text is the exception's localized message when it has one, otherwise
            // the generic explore loading error string.
            emitEffect(UiMessage.SnackBar(it.localizedMessage?.let { message -> UiText.Literal(message) }
                    ?: UiText.Resource(R.string.error_explore_loading)))
            ExploreAction.LoadingChanged(false)
        }

        // TRENDING is observed, not loaded once, so each new list from the repository replaces the
        // TRENDING entry.
        flows += catchAndRelease(exploreRepository.observeDecks(DeckListTab.TRENDING)
        .map { ExploreAction.PublicDecksLoaded(it) }) {
            Logger2.d(it, "Something went wrong when refreshing teh explore decks")
            emitEffect(UiMessage.SnackBar(it.localizedMessage?.let { message -> UiText.Literal(message) }
                    ?: UiText.Resource(R.string.error_explore_loading)))
            ExploreAction.LoadingChanged(false)
        }

        // NEW works the same way, arriving as DeckListLoaded.
        flows += catchAndRelease(exploreRepository.observeDecks(DeckListTab.NEW)
        .map { ExploreAction.DeckListLoaded(it) }) {
            Logger2.d(it, "Something went wrong when refreshing teh explore decks")
            emitEffect(UiMessage.SnackBar(it.localizedMessage?.let { message -> UiText.Literal(message) }
                    ?: UiText.Resource(R.string.error_explore_loading)))
            ExploreAction.LoadingChanged(false)
        }

        // transformLatest cancels a reload still in progress when another signal arrives, so only
        // the newest refresh can write RSS decks or clear the loading flag.
        flows += refreshSignal
                .receiveAsFlow()
                .transformLatest<Unit, ExploreAction> {
                    catchAndRelease(flow<ExploreAction> {
                        // The loading flag is set before the fetch, and the error fallback also
                        // emits false, so the indicator is cleared whether the load succeeds or
                        // throws.
                        emit(ExploreAction.LoadingChanged(true))
                        emit(ExploreAction.DecksLoaded(exploreRepository.loadDecks(DeckListTab.RSS)))
                        emit(ExploreAction.LoadingChanged(false))
                    }) {
                        Logger2.d(it, "Something went wrong when refreshing teh explore decks")
                        emitEffect(UiMessage.SnackBar(it.localizedMessage?.let { message -> UiText.Literal(message) }
                                ?: UiText.Resource(R.string.error_explore_loading)))
                        ExploreAction.LoadingChanged(false)
                    }
                            .collect(this@transformLatest)
                }
    }

    /**
     * Adding a pair to publicDecks replaces only that tab's entry. For example, {TRENDING: a} plus
     * RSS to b gives {TRENDING: a, RSS: b}, and a later RSS to c replaces b and leaves a.
     */
    override fun ExploreState.reduce(action: ExploreAction) = when(action) {
        is ExploreAction.LoadingChanged -> copy(loading = action.loading)
        is ExploreAction.DecksLoaded -> copy(publicDecks = publicDecks + (DeckListTab.RSS to action.decks))
        is ExploreAction.PublicDecksLoaded -> copy(publicDecks = publicDecks + (DeckListTab.TRENDING to action.decks))
        is ExploreAction.DeckListLoaded -> copy(publicDecks = publicDecks + (DeckListTab.NEW to action.decks))
        is ExploreAction.ImportDeck -> copy(importingDeckId = action.publicDeckId)
        is ExploreAction.DeckImported -> copy(importingDeckId = null, importedDeck = action.deck)
        is ExploreAction.ImportFailed -> copy(importingDeckId = null)
        is ExploreAction.ProvisionsLoaded -> copy(userProvisions = action.provisions)
        is ExploreAction.ImportedDeckOpened -> copy(importedDeck = null)
    }

    /**
     * The send runs in a launched coroutine, so the caller never suspends. The finally block calls
     * end even if launch throws, and it wraps only the launch call, not the send.
     */
    fun refresh() {
        LaunchTracker.begin()
        try {
            scope.launch {
                refreshSignal.send(Unit)
            }
        } finally {
            LaunchTracker.end()
        }
    }

}
