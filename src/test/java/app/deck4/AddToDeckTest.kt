/*
 * Drives the add-to-deck sheet inside a real ImportActivity under Robolectric, with an offline
 * account started before each test. Each test opens the dialog with card 10010001 wrapped in an
 * AddCardToDeckAction. It idles until the wanted row or button appears, clicks it, and reads the
 * dialog's own view model repository to see where the card went. The activity is lazy, so it is
 * first built inside open, after offlineAccount has run.
 */
package app.deck4

import com.fenbevex.app.arch.ui.features.startOffline
import android.os.Looper
import com.fenbevex.app.arch.ui.features.idleUntil
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.args.BundleBuilder
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.imports.ImportActivity
import deck.format.Action
import deck.validation.card
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The add-to-deck sheet the card page opens: the card goes into the ticked deck. */
@RunWith(RobolectricTestRunner::class)
class AddToDeckTest {
    private val app = RuntimeEnvironment.getApplication()
    // Built after the replacement servers start, so the graph reads their address.
    private val screen: ImportActivity by lazy { Robolectric.buildActivity(ImportActivity::class.java).setup().get() }

    /**
     * Runs before every test and before the lazy screen is first read, so the activity starts with
     * the offline account in place.
     */
    @Before
    fun offlineAccount() {
        startOffline()
    }

    /**
     * Passes the action to the dialog through BundleBuilder as fragment arguments. Drains the main
     * looper once after show, so the view exists before requireView is called.
     */
    private fun open(): JallaBexDialog = JallaBexDialog().apply {
        arguments = BundleBuilder.build(AddCardToDeckAction(card(10010001), screen))
        show(screen.supportFragmentManager, "JallaBexDialog")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun JallaBexDialog.rows() = requireView().findViewById<RecyclerView>(R.id.recycler)

    @Test
    fun tickedDeckGetsTheCard() = runBlocking {
        // Creates a deck named Dragons in the same repository the dialog observes. The test then
        // expects that deck's row at adapter position 2 to be bound as a CheckBox.
        val dialog = open()
        val decks = dialog.viewModel.deckRepository
        decks.createCard(decks.getName(), Action.NameChanged("Dragons"))
        idleUntil { dialog.rows().findViewHolderForAdapterPosition(2)?.itemView is CheckBox }
        (dialog.rows().findViewHolderForAdapterPosition(2)!!.itemView as CheckBox).isChecked = true
        // Ticking the box is expected to reveal actionAdd, and the wait keeps the click from
        // running before the view is shown.
        idleUntil { dialog.requireView().findViewById<android.view.View>(R.id.actionAdd).isShown }
        dialog.requireView().findViewById<android.view.View>(R.id.actionAdd).performClick()
        // The write is polled rather than assumed done after the click. single() also fails the
        // test if the click made a second deck instead of filling the ticked one.
        idleUntil { runBlocking { decks.observeCards().first().single().main.isNotEmpty() } }
        assertEquals(listOf(10010001L), decks.observeCards().first().single().main.map { it.cardId })
    }

    @Test
    fun newDeckRowCreatesADeckHoldingJustTheCard() = runBlocking {
        val dialog = open()
        // With no decks, the list is expected to hold three items with the new-deck row at
        // position 2. Both the count and a bound view holder are awaited, since performClick needs
        // the holder.
        idleUntil { dialog.rows().adapter!!.itemCount == 3 && dialog.rows().findViewHolderForAdapterPosition(2) != null }
        dialog.rows().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // A started activity is the sign that the deck was created and the builder was asked to
        // open it.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val deck = dialog.viewModel.deckRepository.observeCards().first().single()
        assertEquals(listOf(10010001L), deck.main.map { it.cardId })
        // The started intent must carry the new deck's id under the DeckBuilderActivity.DeckId
        // extra, so the builder opens the deck that now holds the card.
        assertEquals(deck.id, shadowOf(screen).nextStartedActivity.getStringExtra("DeckBuilderActivity.DeckId"))
    }
}
