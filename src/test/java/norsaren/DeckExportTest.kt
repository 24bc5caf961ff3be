/*
 * Tests DeckExporter and parseDeck under Robolectric on one fixed deck: two copies of card 1, a
 * spell and a trap in main, a fusion in extra, and two copies of card 5 in side. The NavTarget
 * passed to export picks the output: Empty gives a YDK file, Result2.Failure plain text,
 * Result2.Success markdown, and Loading a share link. The YDK output is parsed back to confirm it
 * round-trips. A deck carrying a blocking error yields a failed result and no output.
 */
package norsaren

import app.deck.parse.parseDeck
import app.dispatch.AppDispatchers
import app.exceptions.DeckValidationException
import app.share.getOrThrow
import com.fenbevex.model.Type
import deck.format.ValidationError
import deck.validation.card
import deck.validation.deck
import kotlinx.coroutines.runBlocking
import model2.Content
import model2.NavTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeckExportTest {
    private val exporter = DeckExporter(RuntimeEnvironment.getApplication(), AppDispatchers())
    private val deck = deck(
        main = listOf(card(1), card(1), card(2, Type.SPELL_CARD), card(3, Type.TRAP_CARD)),
        extra = listOf(card(4, Type.FUSION_MONSTER)),
        side = listOf(card(5), card(5)),
    )

    /**
     * export is a suspend function, so each call blocks the test thread until it finishes.
     */
    private fun export(target: NavTarget) = runBlocking { exporter.export(deck, target) }

    @Test
    fun ydkFileListsEachCopyBySectionAndImportsBack() {
        val file = (export(NavTarget.Empty).getOrThrow() as Content.YdkFile).file
        // The deck helper's id "1" appears in the file name.
        assertTrue(file.name.startsWith("deck_1_") && file.name.endsWith(".ydk"))
        val text = file.readText()
        // One line per copy, so the duplicate ids are repeated. Sections are marked #main, #extra
        // and !side.
        assertTrue(text.contains("#main\n1\n1\n2\n3\n#extra\n4\n!side\n5\n5\n"))
        val imported = parseDeck(text)
        assertEquals(listOf(1L, 1L, 2L, 3L), imported.main)
        assertEquals(listOf(4L), imported.extra)
        assertEquals(listOf(5L, 5L), imported.side)
    }

    @Test
    fun ydkParserSkipsWhatIsNoCardId() {
        // An id before any header lands in main. "#main " with a trailing space is still read as
        // the main header. "foo", "9x" and the blank line are skipped, leaving 7 and 8 in main, 10
        // in side and 11 in extra.
        val parsed = parseDeck("7\n#main \nfoo\n8\n!side\n9x\n10\n#extra\n\n11")
        assertEquals(listOf(7L, 8L), parsed.main)
        assertEquals(listOf(10L), parsed.side)
        assertEquals(listOf(11L), parsed.extra)
    }

    @Test
    fun plainTextGroupsTheMainDeckAndCountsCopies() {
        val text = (export(NavTarget.Result2.Failure).getOrThrow() as Content.Text).text
        // Main cards are grouped by kind with counts; two copies of Card 1 become one "2x" line
        // under monsters.
        assertTrue(text.startsWith("MAIN DECK (4):\n|- MONSTER CARDS (2):\n\t|- 2x Card 1\n|- SPELL CARDS (1):\n\t|- 1x Card 2\n|- TRAP CARDS (1):\n\t|- 1x Card 3\n"))
        assertTrue(text.contains("EXTRA DECK (1):\n|- 1x Card 4\n\nSIDE DECK (2):\n|- 2x Card 5\n"))
    }

    @Test
    fun markdownHasOneTableRowPerStack() {
        val text = (export(NavTarget.Result2.Success).getOrThrow() as Content.Text).text
        // A header row names the groups, then each later row takes one stack from each column.
        assertTrue(text.startsWith("# Deck\n\n## MAIN DECK (4)\n\nMonster Cards(2) | Spell Cards(1) | Trap Cards(1)\n"))
        assertTrue(text.contains("\n2x Card 1 | 1x Card 2 | 1x Card 3\n\n## EXTRA DECK (1)"))
        assertTrue(text.endsWith("## SIDE DECK (2)\n\nCards\n-----\n2x Card 5"))
    }

    @Test
    fun deckWithErrorsIsNotExported() {
        // A blocking error makes the result carry a DeckValidationException instead of content.
        val invalid = deck.copy(errors = listOf(ValidationError(ValidationError.Message.TextMessage("x"), true)))
        val result = runBlocking { exporter.export(invalid, NavTarget.Empty) }
        assertTrue(result.exception is DeckValidationException)
        // A deck without a public id has no link to share.
        assertTrue(export(NavTarget.Loading).isFailure)
    }
}
