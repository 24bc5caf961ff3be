/*
 * Drives DeckBuilderActivity under Robolectric on decks created through the app's deck repository,
 * checking both the screen and the stored deck after each action. open() writes the cards as .ydk
 * text, parses it, stores the result through the repository and starts the builder on the new
 * deck's id. It then waits until the view model holds that deck. Other helpers find section grids,
 * card tiles, started intents and popup menu items. Every test starts offline; signIn switches to
 * an anonymous user for the publishing tests, and close() tears down each started screen and
 * resets the shared state.
 */
package com.fenbevex.app.arch.ui.features.builder

import com.fenbevex.app.arch.ui.features.startOffline
import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import android.content.Intent
import com.fenbevex.app.arch.ui.features.forgetFileProviderRoots
import com.fenbevex.app.arch.ui.features.idleUntil
import com.fenbevex.app.arch.ui.features.legal
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import app.builder.pages.BuilderPagesAdapter
import app.deck.parse.parseDeck
import app.di.UserPreferences
import app.events.Analytics
import app.picker.MasterCardPickerDialog
import app.pricing.PriceSource
import builder.BuilderItem
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import com.fenbevex.app.arch.ui.features.search.SearchActivity
import com.fenbevex.app.arch.ui.widgets.CardCountView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import deck.Deck
import deck.format.Action
import deck.format.CardFormat
import deck.format.DeckSection
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The deck builder's jobs, from the builder screen on a deck of the app's deck repository: an
 * offline account's deck in the database, a signed-in one's in the Firestore replacement (publishing).
 */
@RunWith(RobolectricTestRunner::class)
class DeckBuilderTest {
    /**
     * The application Robolectric creates for each test, read once per test instance.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val hatchling = 10010001L
    private val skyguard = 10010002L
    /**
     * Tests that build an extra section put this card there; alone in main, it yields a validation
     * error that names it.
     */
    private val sovereign = 10010003L

    @Before
    fun offlineAccount() {
        // Runs before each test, so every deck belongs to the offline account unless a test calls
        // signIn afterwards.
        startOffline()
    }

    /**
     * Every builder start() opens is collected here, including the one the lazy decks property
     * creates.
     */
    private val screens = mutableListOf<ActivityController<DeckBuilderActivity>>()

    @After
    fun close() {
        // Closed screens stop their view models' flows and with them the store's listeners.
        screens.forEach { it.pause().stop().destroy() }
        // Each test's application adds its sinks to this one list, which would keep every graph alive.
        Analytics.sinks.clear()
        // Runs after offline tests as well, leaving no signed-in user and an empty store for the
        // next test.
        signOutAndClearStore()
    }

    /**
     * setup() takes the activity to resumed; the controller is kept so close() can destroy it.
     */
    private fun start(id: String): DeckBuilderActivity =
        Robolectric.buildActivity(DeckBuilderActivity::class.java, DeckBuilderActivity.createIntent(app, id)).setup().also(screens::add).get()

    /** The app's deck repository, as a builder opened on no deck holds it. */
    private val decks by lazy { start("none").viewModel.deckRepository }

    /**
     * Takes the first emission of the repository's flow for the id, which is what is stored now,
     * whatever any screen shows.
     */
    private fun stored(id: String): Deck = runBlocking { decks.observeCard(id).first() }

    /** Opens the builder on a new deck of these cards, as a .ydk file lists them. */
    private fun open(main: List<Long>, extra: List<Long> = emptyList(), side: List<Long> = emptyList()): DeckBuilderActivity {
        // Sections use the .ydk markers #main, #extra and !side, and an empty list leaves just its
        // marker. For example, main [a, a] with no other cards gives
        // "#main\na\na\n#extra\n\n!side\n\n".
        val ydk = "#main\n${main.joinToString("\n")}\n#extra\n${extra.joinToString("\n")}\n!side\n${side.joinToString("\n")}\n"
        // getOrThrow makes a parse or storage failure fail the test here, not at a later
        // assertion.
        val deck = runBlocking { decks.search(parseDeck(ydk)).getOrThrow() }
        // Advances the looper 20 ms at a time until the view model has loaded the deck, so callers
        // can read deck right away.
        return start(deck.id).also { builder -> idleUntil(Duration.ofMillis(20)) { builder.viewModel.currentState()?.deck != null } }
    }

    /**
     * Both !! operators throw if the state or its deck is not loaded, so call this only after
     * open() or another wait.
     */
    private val DeckBuilderActivity.deck get() = viewModel.currentState()!!.deck!!

    private fun DeckBuilderActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The grid of one section's page (0 main, 1 extra, 2 side). */
    private fun DeckBuilderActivity.page(index: Int): RecyclerView {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. A page that is not
        // bound gives a null holder, and the cast then throws.
        val pages = findViewById<ViewPager2>(R.id.cardsPager)!!.getChildAt(0) as RecyclerView
        return (pages.findViewHolderForAdapterPosition(index) as BuilderPagesAdapter.PageViewHolder).recycler
    }

    /** The tile of a card on the main page. */
    private fun DeckBuilderActivity.tile(cardId: Long): View {
        // The position counts header items too. If the card is absent, indexOfFirst gives -1, the
        // wait below runs its full 10 s, and the !! fails.
        val position = adapter.main.indexOfFirst { it is BuilderItem.CardItem && it.card.card.cardId == cardId }
        // Waits because layout may not yet have bound that position in the grid.
        idleUntil(Duration.ofMillis(20)) { page(0).findViewHolderForAdapterPosition(position) != null }
        return page(0).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun DeckBuilderActivity.started(): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next as soon
        // as it appears. If nothing starts within 10 s, next stays null and the !! throws.
        idleUntil(Duration.ofMillis(20)) { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Picks an item of the popup menu the last click opened. */
    private fun pickFromPopup(itemId: Int) {
        // Idling first lets the popup that the click posted be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val content = shadowOf(app).latestPopupWindow.contentView
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView.
        val list: ListView = content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView
        // Items are matched by menu id rather than position, so menu order does not matter; first
        // throws if the id is absent.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == itemId }
        // Clicking with the adapter's own view and id reaches the menu's item listener the way a
        // tap would.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadedDeckShowsItsCountsAndFollowsChangesMadeElsewhere() = runBlocking {
        // Two copies in main and one in extra give counts of 2, 1 and 0, with a total of 3.
        val builder = open(listOf(hatchling, hatchling), extra = listOf(sovereign))
        val counts = builder.findViewById<CardCountView>(R.id.cardCounts)!!
        assertEquals(listOf("2", "1", "0", "3"), listOf(counts.countMain, counts.countExtra, counts.countSide, counts.countTotal).map { it.text.toString() })
        // A card the search screen adds reaches the open builder.
        decks.createCard(builder.deck.id, Action.CardAdded(builder.deck.main.first(), DeckSection.SIDE))
        // The side copy is added through the repository, not through the screen; the open builder
        // must still pick it up, showing side 1 and total 4.
        idleUntil(Duration.ofMillis(20)) { counts.countSide.text.toString() == "1" }
        assertEquals("4", counts.countTotal.text.toString())
    }

    @Test
    fun twoEditsAtOnceToANewDeckStoreOneDeck() = runBlocking {
        // getName supplies the id of a deck that is not stored yet; both edits below target that
        // same id.
        val id = decks.getName()
        // The two edits run as separate coroutines on the runBlocking thread, so they interleave
        // at suspension points; they must still produce a single stored deck.
        val edited = listOf(Action.NameChanged("Deck"), Action.DescriptionChanged("Notes")).map { async { decks.createCard(id, it) } }.awaitAll()
        assertEquals(edited[0].id, edited[1].id)
        assertEquals(1, decks.observeCards().first().size)
    }

    @Test
    fun manyNewDecksWithNoScreenObservingThemAreAllStored() = runBlocking {
        // More than the 64 update signals a buffer holds.
        withTimeout(10_000) { repeat(65) { decks.createCard(decks.getName(), Action.NameChanged("Deck $it")) } }
        // All 65 decks must be stored, and the timeout above turns a hang into a failure within 10
        // s.
        assertEquals(65, decks.observeCards().first().size)
    }

    @Test
    fun collectionModeIsStoredAndShowsTheCopiesCollected() = runBlocking {
        val builder = open(listOf(hatchling))
        builder.findViewById<View>(R.id.switchCollectionMode)!!.performClick()
        // Waits on the stored deck, not just the switch, so the flag is known to be saved.
        idleUntil(Duration.ofMillis(20)) { stored(builder.deck.id).collectionMode }
        // Opening the deck again shows the mode on and keeps it.
        val again = start(builder.deck.id)
        idleUntil(Duration.ofMillis(20)) { again.findViewById<SwitchMaterial>(R.id.switchCollectionMode)!!.isChecked }
        // A second builder on the same deck shows the switch on. The extra second of looper time
        // lets any write made while that builder opens settle before the stored flag is checked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(stored(builder.deck.id).collectionMode)
        // With these arguments the card's collected count becomes 2, which the tile and then the
        // editing title must show.
        builder.viewModel.collectionRepository.requeueDownload("Ashen Skies", "ASKY-EN001", "Common/1st", 2)
        idleUntil(Duration.ofMillis(20)) { builder.tile(hatchling).findViewById<TextView>(R.id.collectionCountView).text.toString() == "2" }
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("In collection: 2", builder.text(R.id.contextualEditCollectionTitle))
    }

    @Test
    fun formatPickedFromTheMenuIsStoredAndShown() {
        val builder = open(listOf(hatchling))
        // The format field opens a popup menu. Picking OCG must update the view model's deck, the
        // stored deck and the field's text.
        builder.findViewById<View>(R.id.deckFormat)!!.performClick()
        pickFromPopup(R.id.formatOcg)
        idleUntil(Duration.ofMillis(20)) { builder.deck.format == CardFormat.OCG }
        assertEquals(CardFormat.OCG, stored(builder.deck.id).format)
        assertEquals(app.getString(R.string.format_ocg), builder.text(R.id.deckFormat))
    }

    @Test
    fun typedTagBecomesAChipWhoseCloseIconRemovesIt() {
        val builder = open(listOf(hatchling))
        builder.findViewById<View>(R.id.actionAddTag)!!.performClick()
        // A trailing comma completes the tag, and the wait is on the stored deck.
        builder.findViewById<TextView>(R.id.inputTags)!!.text = "combo,"
        idleUntil(Duration.ofMillis(20)) { stored(builder.deck.id).tags == listOf("combo") }
        // single throws if there is no chip with that text or there is more than one.
        val chip = builder.findViewById<ChipGroup>(R.id.tags)!!.let { tags -> (0 until tags.childCount).map(tags::getChildAt) }
            .filterIsInstance<Chip>().single { it.text == "combo" }
        assertEquals(listOf("combo"), stored(builder.deck.id).tags)
        // The close icon must remove the tag from the stored deck, not just from the chip group.
        chip.performCloseIconClick()
        idleUntil(Duration.ofMillis(20)) { stored(builder.deck.id).tags.isEmpty() }
        assertEquals(emptyList<String>(), stored(builder.deck.id).tags)
        // A trailing period completes a tag as a comma does, and is no part of it.
        builder.findViewById<TextView>(R.id.inputTags)!!.text = "meta."
        // Waits for any tag to be stored, then checks that the period was dropped.
        idleUntil(Duration.ofMillis(20)) { stored(builder.deck.id).tags.isNotEmpty() }
        assertEquals(listOf("meta"), stored(builder.deck.id).tags)
    }

    @Test
    fun masterCardPickedInItsDialogIsStored() {
        val builder = open(listOf(hatchling, skyguard))
        builder.findViewById<View>(R.id.masterCardLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by the tag it is shown with; the cast fails if another fragment
        // holds that tag.
        val dialog = builder.supportFragmentManager.findFragmentByTag("MasterCardPickerDialog") as MasterCardPickerDialog
        val cards = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Position 1 is the second card in main order (hatchling, skyguard), the one the test
        // expects as master card.
        idleUntil(Duration.ofMillis(20)) { cards.findViewHolderForAdapterPosition(1) != null }
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil(Duration.ofMillis(20)) { builder.deck.masterCardId == skyguard }
        assertEquals(skyguard, stored(builder.deck.id).masterCardId)
    }

    @Test
    fun pagesListEachSectionsCardsUnderGroupHeaders() {
        val builder = open(listOf(hatchling, hatchling, skyguard), extra = listOf(sovereign))
        // Main holds two distinct cards under one header, so the grid has 3 items.
        idleUntil(Duration.ofMillis(20)) { builder.page(0).adapter?.itemCount == 3 }
        // The header's count sums the copies (2 + 1 = 3), followed by the card counts 2 and 1 in
        // that order.
        assertEquals(listOf(3, 2, 1), builder.adapter.main.map { if (it is BuilderItem.HeaderItem) it.count else (it as BuilderItem.CardItem).card.count })
        assertEquals(listOf(sovereign), builder.adapter.extra.filterIsInstance<BuilderItem.CardItem>().map { it.card.card.cardId })
        // Extra has one header and one card, while the empty side section shows no header at all.
        assertEquals(2, builder.page(1).adapter!!.itemCount)
        assertEquals(0, builder.page(2).adapter!!.itemCount)
    }

    @Test
    fun tappingACardOpensItsEditingControlsAndTappingAgainClosesThem() {
        val builder = open(listOf(hatchling, hatchling, skyguard))
        val controls = builder.findViewById<View>(R.id.contextualEditControls)!!
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, controls.visibility)
        // The title counts the selected card's copies in main, which is 2 here.
        assertEquals("2 copies", builder.text(R.id.contextualEditTitle))
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The second tap on the same tile clears the selection in state, and the controls hide
        // with it.
        assertEquals(null, builder.viewModel.currentState()!!.contextSelection)
        assertEquals(View.GONE, controls.visibility)
    }

    @Test
    fun plusAndMinusAddAndRemoveACopyOfTheSelectedCard() {
        val builder = open(listOf(hatchling))
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        builder.findViewById<View>(R.id.actionAddCard)!!.performClick()
        // Each wait is on the view model's deck, and the stored deck is checked after it.
        idleUntil(Duration.ofMillis(20)) { builder.deck.main.size == 2 }
        assertEquals(listOf(hatchling, hatchling), stored(builder.deck.id).main.map { it.cardId })
        builder.findViewById<View>(R.id.actionRemoveCard)!!.performClick()
        idleUntil(Duration.ofMillis(20)) { builder.deck.main.size == 1 }
        assertEquals(listOf(hatchling), stored(builder.deck.id).main.map { it.cardId })
    }

    @Test
    fun plusTappedTwiceInARowAddsBothCopies() {
        val builder = open(listOf(hatchling))
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Two taps with no idling between them must both count, giving 3 copies.
        repeat(2) { builder.findViewById<View>(R.id.actionAddCard)!!.performClick() }
        idleUntil(Duration.ofMillis(20)) { builder.deck.main.size == 3 }
        assertEquals(List(3) { hatchling }, stored(builder.deck.id).main.map { it.cardId })
    }

    @Test
    fun plusPastTheCopyLimitIsRefusedWithADialog() {
        val builder = open(List(3) { hatchling })
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        builder.findViewById<View>(R.id.actionAddCard)!!.performClick()
        // A fourth copy is refused: the dialog names the limit 3 and the card, and the stored deck
        // keeps 3 cards.
        idleUntil(Duration.ofMillis(20)) { dialogMessage() != null }
        assertEquals(app.getString(R.string.error_copies_validation, "3", "Emberwing Hatchling"), dialogMessage())
        assertEquals(3, stored(builder.deck.id).main.size)
    }

    @Test
    fun detailsItemLowersTheBackdropAndNavigationRaisesItBeforeLeaving() {
        val builder = open(listOf(hatchling))
        val pager = builder.findViewById<View>(R.id.cardsPager)!!
        shadowOf(builder).clickMenuItem(R.id.actionDetails)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The details item hides the card pager as INVISIBLE, keeping its space in the layout.
        assertEquals(View.INVISIBLE, pager.visibility)
        val toolbar = builder.findViewById<ViewGroup>(R.id.appbar)!!
        // The toolbar's navigation button is found as its first ImageButton child.
        val navigation = (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }
        navigation.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, pager.visibility)
        // The first press raises the backdrop and keeps the screen open; only the next press
        // finishes it.
        assertTrue(!builder.isFinishing)
        navigation.performClick()
        assertTrue(builder.isFinishing)
    }

    @Test
    fun focusOnTheTitleLowersTheBackdropUntilItLeaves() {
        // Touch mode is set before the screen opens, so the title takes focus the way a tap would
        // give it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val builder = open(listOf(hatchling))
        val foreground = builder.findViewById<View>(R.id.foreground)!!
        val title = builder.findViewById<View>(R.id.inputTitle)!!
        title.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A positive translationY on the foreground means the backdrop is lowered; clearing focus
        // must return it to 0.
        assertTrue(foreground.translationY > 0f)
        title.clearFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, foreground.translationY)
    }

    @Test
    fun addCardsButtonOpensTheSearchForTheShownSection() {
        val builder = open(listOf(hatchling))
        // Shows the side page without animation, so the search opened next is for the SIDE
        // section.
        builder.findViewById<ViewPager2>(R.id.cardsPager)!!.setCurrentItem(2, false)
        builder.findViewById<View>(R.id.actionAddCards)!!.performClick()
        val search = builder.started()
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(builder.deck.id, search.getStringExtra("SearchActivity.DeckId"))
        assertEquals("SIDE", search.getStringExtra("SearchActivity.DeckType"))
    }

    @Test
    fun longPressOpensTheCardPageAmongItsSectionsCards() {
        val builder = open(listOf(hatchling, skyguard))
        // The long press is on the second main card, so the card page must open at index 1 of
        // MAIN.
        builder.tile(skyguard).performLongClick()
        val detail = builder.started()
        assertEquals(CardDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("CardDetailActivity.InitialIndex", -1))
        assertEquals("MAIN", detail.getStringExtra("CardDetailActivity.Deck.Type"))
    }

    @Test
    fun collectionCountButtonOpensTheEditorOfTheSelectedCard() {
        val builder = open(listOf(hatchling))
        builder.tile(hatchling).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        builder.findViewById<View>(R.id.actionEditCollectionCount)!!.performClick()
        val editor = builder.started()
        assertEquals(ExpansionCardEditorActivity::class.java.name, editor.component!!.className)
        // The editor receives the selected card's name.
        assertEquals("Emberwing Hatchling", editor.getStringExtra("ExpansionCardEditorActivity.CardName"))
    }

    @Test
    fun validationErrorsAreListedAndBlockTheExport() {
        val builder = open(listOf(sovereign))
        val errors = builder.findViewById<ViewGroup>(R.id.validationErrors)!!
        // A single card in main yields exactly two errors: the main size rule, filled with 40 and
        // 60, and one that names the card.
        idleUntil(Duration.ofMillis(20)) { errors.childCount == 2 }
        val texts = (0 until errors.childCount).map { (errors.getChildAt(it) as TextView).text.toString() }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.error_size_validation_main, "40", "60")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Emberwing Sovereign (") })
        shadowOf(builder).clickMenuItem(R.id.actionExportTextPlain)
        idleUntil(Duration.ofMillis(20)) { ShadowToast.getLatestToast() != null }
        // Export is blocked while errors are listed, so a toast appears instead of a share.
        assertEquals(app.getString(R.string.error_exporting_deck), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun priceTotalFollowsTheVendorPicked() {
        val builder = open(listOf(hatchling, skyguard))
        idleUntil(Duration.ofMillis(20)) { builder.text(R.id.totalPricingAmount).isNotEmpty() }
        // For these two cards the first price source totals 0.65. After the other source is
        // picked, the total becomes 0.59 and the purchase button is hidden.
        assertEquals(PriceSource.TCGPLAYER.formatPrice(0.65), builder.text(R.id.totalPricingAmount))
        builder.findViewById<View>(R.id.pricingVendor)!!.performClick()
        pickFromPopup(R.id.vendorCardmarket)
        idleUntil(Duration.ofMillis(20)) { builder.text(R.id.totalPricingAmount) == PriceSource.CARDMARKET.formatPrice(0.59) }
        assertEquals(PriceSource.CARDMARKET.formatPrice(0.59), builder.text(R.id.totalPricingAmount))
        assertEquals(View.GONE, builder.findViewById<View>(R.id.actionPurchase)!!.visibility)
    }

    @Test
    fun buyOpensTheMassEntryLinkOfTheDecksCards() {
        val builder = open(listOf(hatchling, hatchling, skyguard))
        builder.findViewById<View>(R.id.actionPurchase)!!.performClick()
        // started() returns the chooser intent, and the link is the intent wrapped in its
        // EXTRA_INTENT. The c parameter lists each card as a count and name, joined by ||.
        val link = builder.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("2 Emberwing Hatchling||1 Emberwing Skyguard", link.data!!.getQueryParameter("c"))
    }

    @Test
    fun exportMenuSharesTheDeckAsPlainText() {
        // legal holds 40 valid cards, so export is allowed and the text opens with "MAIN DECK
        // (40):".
        val builder = open(legal)
        shadowOf(builder).clickMenuItem(R.id.actionExportTextPlain)
        val share = builder.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("MAIN DECK (40):"))
    }

    @Test
    fun exportMenuSharesTheDeckAsAYdkFile() {
        // Cleared before the screen exists, so the file shared below resolves under this test's
        // data directory.
        forgetFileProviderRoots()
        val builder = open(legal)
        shadowOf(builder).clickMenuItem(R.id.actionExportYDK)
        val share = builder.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/octet-stream", share.type)
        val file = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.fenbevex.app.fileprovider", file.authority)
        // The file name is deck_, the deck's id, an underscore, digits and the .ydk extension.
        assertTrue(file.lastPathSegment!!.matches(Regex("deck_${builder.deck.id}_\\d+\\.ydk")))
    }

    private fun signIn() = runBlocking {
        // With offlineId cleared, the anonymous user becomes the account, so its decks are kept in
        // the Firestore store.
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(app)).offlineId = null
        val uid = FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid
        // Gives the signed-in account a user document holding a username and a creation time.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("username" to "Mara", "createdAt" to Timestamp.now())).await()
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Signs in and opens the builder on a legal deck in the account, published from its publish button. */
    private fun published(): DeckBuilderActivity {
        signIn()
        val builder = open(legal)
        builder.findViewById<View>(R.id.actionPublishing)!!.performClick()
        // The wait requires both the public deck in state and a publicId on the deck before the
        // tests use either.
        idleUntil(Duration.ofMillis(20)) { builder.viewModel.currentState()?.publicDeck != null && builder.deck.publicId != null }
        return builder
    }

    @Test
    fun publishMakesTheDeckPublicAndUnpublishTakesItDown() = runBlocking {
        val builder = published()
        val public = FirebaseFirestore.getInstance().collection("public")
        // Exactly one public document must exist, and its id must be the deck's publicId.
        assertEquals(builder.deck.publicId, public.get().await().documents.single().id)
        idleUntil(Duration.ofMillis(20)) { builder.findViewById<View>(R.id.actionShareLink)!!.visibility == View.VISIBLE }
        assertEquals("Public: tap to unpublish", builder.text(R.id.actionPublishing))

        builder.findViewById<View>(R.id.actionPublishing)!!.performClick()
        // Unpublishing must clear publicId, hide the share button and empty the public collection.
        idleUntil(Duration.ofMillis(20)) { builder.deck.publicId == null && builder.findViewById<View>(R.id.actionShareLink)!!.visibility == View.GONE }
        assertTrue(public.get().await().isEmpty)
        assertEquals("Private: tap to publish", builder.text(R.id.actionPublishing))
    }

    @Test
    fun deckWithErrorsIsNotPublished() = runBlocking {
        signIn()
        val builder = open(listOf(hatchling))
        builder.findViewById<View>(R.id.actionPublishing)!!.performClick()
        idleUntil(Duration.ofMillis(20)) { dialogMessage() != null }
        assertEquals(app.getString(R.string.dialog_publish_error_invalid_message), dialogMessage())
        // A one-card deck fails validation, so publishing shows this dialog and nothing is written
        // to the public collection.
        assertTrue(FirebaseFirestore.getInstance().collection("public").get().await().isEmpty)
    }

    @Test
    fun shareLinkSendsThePublicDecksLink() {
        val builder = published()
        builder.findViewById<View>(R.id.actionShareLink)!!.performClick()
        val share = builder.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is a URL; its link parameter must carry the public deck path with the
        // deck's publicId.
        val link = android.net.Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("link")
        assertEquals("https://web.example//public/${builder.deck.publicId}", link)
    }

    @Test
    fun commentCountAndViewButtonsShowThePublicDeck() = runBlocking {
        val builder = published()
        // A comment posted through the repository must raise the count on the button to 1, and
        // tapping the button opens CallaTraActivity.
        builder.viewModel.exploreRepository.postComment(builder.viewModel.currentState()!!.publicDeck!!, "Nice list")
        idleUntil(Duration.ofMillis(20)) { builder.text(R.id.actionViewComments) == "1" }
        assertEquals("1", builder.text(R.id.actionViewComments))
        builder.findViewById<View>(R.id.actionViewComments)!!.performClick()
        assertEquals(CallaTraActivity::class.java.name, builder.started().component!!.className)
    }
}
