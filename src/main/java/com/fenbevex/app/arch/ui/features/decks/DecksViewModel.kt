/*
 * Supplies the deck list and one-shot error messages to the UI. Decks load only after something is
 * emitted on refreshChannel. Each emission cancels the previous repository collection and starts a
 * new one, which sorts decks by updatedAt and wraps them as rows. One exception handler is shared
 * by the decks stream and every launch, and it logs each failure and posts its message to
 * errorMessages.
 */
package com.fenbevex.app.arch.ui.features.decks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.deck.DeckItem
import app.data2.CardRepository
import app.di.UserPreferences
import deck.Deck
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.decks.tasks.DeleteDeckLambda
import app.decks.tasks.RefreshDecksLambda
import app.decks.tasks.SaveDeckLambda
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.plus
import logging.Logger2 as Logger
import app.ui.Event
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class DecksViewModel(
        private val preferences: UserPreferences,
        val deckRepository: CardRepository,
        handle: SavedStateHandle
): ViewModel() {
    /**
     * Added to the decks context and to every launch below, so their failures end up in
     * errorMessageLiveData.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(this)

    private val errorMessages = MutableLiveData<Event<String>>()
    val errorMessageLiveData: LiveData<Event<String>>
        get() = errorMessages

    /**
     * With no replay, a signal emitted before decks has an active observer is dropped, so nothing
     * loads until a later signal.
     */
    val refreshChannel = MutableSharedFlow<Unit>()

    // Each refresh signal restarts observation of the stored decks, newest first
    val decks: LiveData<List<DeckItem>> = refreshChannel
        .transformLatest<Unit, List<DeckItem>> {
            deckRepository.observeCards().collect { decks ->
                val sorted = decks.sortedWith(DescendingComparator)
                val mapped = sorted.map {
                    // The offline flag is read again for every deck on each emission.
                    DeckItem.DeckRow(it, UserPreferences.isOfflineAccount(preferences))
                }
                emit(mapped)
            }
        }.asLiveData(viewModelScope.coroutineContext + exceptionHandler)

    fun refreshDecks(): Job {
        // Returns the Job so a caller can wait for the refresh or cancel it.
        return (viewModelScope + exceptionHandler).launch { RefreshDecksLambda(this@DecksViewModel) }
    }

    fun duplicate(deck: Deck) {
        (viewModelScope + exceptionHandler).launch { DeleteDeckLambda(this@DecksViewModel, deck) }
    }

    fun delete(deck: Deck) {
        (viewModelScope + exceptionHandler).launch { SaveDeckLambda(this@DecksViewModel, deck) }
    }

    private class ExceptionHandler(private val model: DecksViewModel):
            AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            Logger.d(e, "Something went wrong when trying to observe decks")
            // LiveData allows setting value directly only on the main thread, which is where
            // viewModelScope runs these coroutines.
            model.errorMessages.value = Event(e.localizedMessage)
        }
    }

    private object DescendingComparator: Comparator<Deck> {
        /**
         * Swapped arguments give newest first: for updatedAt 5 and 9, compareValues(9, 5) is
         * positive, so the deck at 9 sorts ahead.
         */
        override fun compare(o: Deck, o1: Deck): Int = compareValues(o1.updatedAt, o.updatedAt)
    }
}
