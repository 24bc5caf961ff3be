package com.fenbevex.app.arch.ui.features

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import app.expansions.ExpansionsFragment
import app.carddetail2.CardDetailFragment
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import deck.Deck
import deck.format.Action
import deck.format.DeckSection
import deck.validation.card
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localservices.LocalServices
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Runs the main looper, giving the loopback servers and background work time to answer, until the screen shows the value. */
fun <T> awaitShown(what: String, value: () -> T?): T {
    repeat(200) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("never shown: $what")
}

/** The graph's deck repository, as a card page holds it. */
fun deckRepository(): app.data2.CardRepository {
    val page = Robolectric.buildActivity(CardDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CardDetailActivity::class.java)
        .putExtra("CardDetailActivity.CardIds", longArrayOf(10010001L)).putExtra("CardDetailActivity.Deck.Type", "MAIN")).setup().get()
    return CardDetailFragment.viewModelOf(awaitShown("the card page") { page.supportFragmentManager.fragments.filterIsInstance<CardDetailFragment>().firstOrNull() }).deckRepository
}

/** 40 cards legal in the TCG: three copies each of 14 main deck cards, less two. */
val legal = listOf(10010001L, 10010002, 10010004, 10010005, 10020003, 10020004, 10020005, 10030004,
    10040003, 10040004, 10050002, 10050003, 10050004, 10050005).flatMap { List(3) { _ -> it } }.drop(2)

/** A new deck of the offline account holding one copy of the card, as adding it to a new deck makes it. */
fun newDeckWith(decks: app.data2.CardRepository, cardId: Long): Deck =
    runBlocking { decks.createCard(decks.getName(), Action.CardAdded(card(cardId), DeckSection.MAIN)) }

/** The copies of the card in the stored deck's main section. */
fun copiesInDeck(decks: app.data2.CardRepository, deck: Deck, cardId: Long): Int =
    runBlocking { decks.observeCard(deck.id).first().main.count { it.cardId == cardId } }

/** Runs the main looper until done holds or 10 s pass; with a step, the looper's clock moves on by it each time (debounced edits, layout passes). */
fun idleUntil(step: Duration? = null, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        if (step == null) ShadowLooper.idleMainLooper() else ShadowLooper.idleMainLooper(step.toMillis(), TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** FileProvider keeps each authority's roots in a static cache that outlives the test whose data directory they name; cleared so a file shared now resolves in this test's own. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** The replacement servers started and the offline account chosen: the collection and decks live in the database. */
fun startOffline() {
    LocalServices.start()
    UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "offline"
}

/** Signed out of the Auth stand-in and the Firestore replacement emptied, as the next test expects to find them. */
fun signOutAndClearStore() {
    FirebaseAuth.getInstance().signOut()
    FirebaseFirestore.getInstance().clearPersistence()
}

/** The expansions tab of an offline account, once it lists the card API's sets. */
fun openExpansionsTab(): ExpansionsFragment {
    startOffline()
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val fragment = ExpansionsFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, ExpansionsFragment.tag).commitNow()
    awaitShown("the sets") { fragment.adapter.currentList.ifEmpty { null } }
    return fragment
}
