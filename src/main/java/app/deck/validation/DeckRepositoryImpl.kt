/*
 * Repository that routes every call to a local or a remote CardStore, depending on whether
 * preferences.offlineId is set, and runs observed decks through validator.normalize. getName hands
 * out random placeholder ids. The first createCard on a placeholder binds it, under a mutex, to
 * the id of the deck from getRandomCard, then bumps the updates counter. That bump lets
 * observeCard flows opened on the placeholder switch to the bound deck.
 */
package app.deck.validation

import app.data.CardStore
import app.data2.CardMapper
import app.data2.CardRepository
import app.di.UserPreferences
import deck.Deck
import deck.Deck2
import deck.format.Action
import deck.format.DeckSection
import callatra.CardPackage
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ui.state.DeckCache

class DeckRepositoryImpl(
    private val preferences: UserPreferences,
    private val localSource: CardStore,
    private val remoteSource: CardStore,
    private val cache: DeckCache,
    val validator: CardMapper
) : CardRepository {
    /**
     * Bumped whenever a placeholder resolves; every collector sees the latest value.
     */
    private val updates = MutableStateFlow(0)

    /**
     * Held while a placeholder is checked and bound, so concurrent createCard calls on the same id
     * make only one getRandomCard request and share its result.
     */
    private val resolveLock = Mutex()

    // Ids handed out by getName(), mapped to the real deck id once the deck has been created.
    private val resolvedIds = java.util.Collections.synchronizedMap(mutableMapOf<String, String?>())

    /**
     * The null value marks the id as an unresolved placeholder; containsKey, not the value, is
     * what separates placeholders from ordinary ids.
     */
    override fun getName(): String {
        val id = java.util.UUID.randomUUID().toString()
        resolvedIds[id] = null
        return id
    }

    /**
     * Ids not issued by getName go straight to block; a placeholder is swapped for its bound id
     * first, binding it here if needed.
     */
    private suspend fun <T> resolveId(id: String, block: suspend (String) -> T): T {
        if (!resolvedIds.containsKey(id)) {
            return block(id)
        }

        val resolved = resolveLock.withLock {
            val current = resolvedIds[id]
            // A blank stored value is treated like null, so it is looked up again.
            if (current.isNullOrBlank()) {
                val deck = withSource { it.getRandomCard() }
                resolvedIds[id] = deck.id
                // StateFlow skips equal values, so the counter is incremented rather than set,
                // guaranteeing collectors see a new emission after each binding.
                updates.update { it + 1 }
                deck.id
            } else {
                current
            }
        }

        return block(resolved)
    }

    override fun observeCards(): Flow<List<Deck>> {
        return sourceFlow { store ->
            store.observeAllCards().map { list -> list.map { validator.normalize(it) } }
        }
    }

    override fun observeCard(id: String): Flow<Deck> {
        return if (resolvedIds.containsKey(id)) {
            val current = resolvedIds[id]
            if (current.isNullOrBlank()) {
                // The StateFlow emits its current value at once, so this checks the map
                // immediately and again after every binding. It stays empty until bound, then
                // switches to the real deck, cancelling the previous inner flow.
                updates.flatMapLatest {
                    val newId = resolvedIds[id]
                    if (newId.isNullOrBlank()) emptyFlow() else observeDeckById(newId)
                }
            } else {
                observeDeckById(current)
            }
        } else {
            observeDeckById(id)
        }
    }

    private fun observeDeckById(id: String) = sourceFlow { store ->
        store.observeCard(id).map { validator.normalize(it) }
    }

    override suspend fun createCard(id: String, kind: Action): Deck {
        return resolveId(id) { resolved -> withSource { it.fetchCard(resolved, kind) } }
    }

    override suspend fun loadCard(deck: Deck2): Deck {
        return withSource { source ->
            val stored = source.upsertDeck(deck)
            // Copies each field of the upserted record into a Deck in constructor order.
            Deck(
                stored.id,
                stored.name,
                stored.description,
                stored.collectionMode,
                stored.main,
                stored.side,
                stored.extra,
                stored.masterCardId,
                stored.tags,
                stored.errors,
                stored.format,
                stored.createdAt,
                stored.updatedAt
            )
        }
    }

    override suspend fun saveDeck(deck: app.cards.Card, section: DeckSection, cards: List<Deck>) {
        withSource { it.saveDeckCards(deck, section, cards) }
    }

    override suspend fun deleteCard(card: Deck) {
        withSource { it.saveCard(card) }
    }

    /**
     * Only IOException becomes Result.failure; any other exception from importCard propagates to
     * the caller.
     */
    override suspend fun search(card: CardPackage): Result<Deck> {
        return withSource { source ->
            try {
                val deck = source.importCard(card)
                Result.success(deck)
            } catch (e: IOException) {
                Result.failure(e)
            }
        }
    }

    /**
     * offlineId is read on each call, so switching modes affects later calls but not ones already
     * running.
     */
    private suspend fun <T> withSource(block: suspend (CardStore) -> T): T {
        return if (preferences.offlineId != null) {
            block(localSource)
        } else {
            block(remoteSource)
        }
    }

    /**
     * Here the store is chosen when the flow is built, not when it is collected, so an existing
     * flow keeps its original store after a mode change.
     */
    private fun <T> sourceFlow(block: (CardStore) -> Flow<T>): Flow<T> {
        return if (preferences.offlineId != null) {
            block(localSource)
        } else {
            block(remoteSource)
        }
    }
}
