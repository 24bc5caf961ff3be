/*
 * Checks that several Parcelable state objects come back equal after being written to and read
 * from an Android Parcel, which Robolectric supplies on the JVM. roundTrip writes the value with
 * its class name, rewinds and reads it back with the test's class loader. The inputs are chosen to
 * cover nulls, enums, nested lists and maps, and dates. Equality is the data classes' own equals.
 * The deck's errors are stripped on both sides before that comparison and their message arguments
 * are checked on their own.
 */
package deck.validation

import android.os.Parcel
import android.os.Parcelable
import app.cards.Filter
import app.cards.ModifierInt
import app.callatra.CallaTraState
import app.collection.CollectedCount
import app.collection.CollectionCounts
import app.comment.Comment
import app.pricing.PriceSource
import app.user.User
import com.fenbevex.app.R
import com.fenbevex.model.Attribute
import com.fenbevex.model.BanStatus
import deck.format.CardFormat
import deck.format.ValidationError
import model.Expansion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import search.filter.SearchState

@RunWith(RobolectricTestRunner::class)
class ParcelRoundTripTest {
    private fun <T : Parcelable> roundTrip(value: T): T {
        // Obtained from Parcel's pool; the finally block returns it even when a read throws.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            // Writing leaves the position at the end, so without this rewind the read would find
            // no data.
            parcel.setDataPosition(0)
            // The class-loader overload of readParcelable is deprecated on newer APIs in favour of
            // a typed one. The !! fails the test if null comes back.
            @Suppress("DEPRECATION")
            return parcel.readParcelable(javaClass.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun deckWithCardsAndErrorsSurvivesTheTrip() {
        val error = ValidationError(ValidationError.Message.ResourceMessage(R.string.error_copies_validation, "3", "Card 1"), true)
        // Covers a limited TCG status, a null format list, the extra section, the GOAT format and
        // the optional fields set by copy.
        val deck = deck(listOf(card(1), card(2, tcg = BanStatus.LIMITED, formats = null)), extra = listOf(card(3)), format = CardFormat.GOAT)
            .copy(masterCardId = 2, tags = listOf("fast"), errors = listOf(error), publicId = "p1", note = "n")
        val back = roundTrip(deck)
        assertEquals(deck.copy(errors = emptyList()), back.copy(errors = emptyList()))
        // The arguments survive in order, compared as a list.
        assertEquals(listOf("3", "Card 1"), (back.errors.single().message as ValidationError.Message.ResourceMessage).args.toList())
    }

    @Test
    fun searchStateWithFilterAndExpansionsSurvivesTheTrip() {
        // format takes deck.format.CardFormat while banlist takes app.cards.CardFormat, two
        // different types with the same simple name.
        val filter = Filter(
            attributes = listOf(Attribute.DARK), expansions = listOf("Set"),
            defense = ModifierInt(2000, ModifierInt.Modifier.LESS_THAN), format = CardFormat.SPEED_DUEL,
            banlist = app.cards.CardFormat.OCG, archetype = "Blue",
        )
        val state = SearchState(filter, listOf(Expansion("Set", "SET", 60, LocalDate.of(2020, 5, 1))), archetypes = listOf("Blue"))
        assertEquals(state, roundTrip(state))
    }

    @Test
    fun previewStateWithCommentsAndCollectionSurvivesTheTrip() {
        val at = LocalDateTime.of(2024, 3, 4, 5, 6)
        // The comment nests a User and holds several nulls, so the nullable paths of both types
        // are written and read.
        val comment = Comment("c1", User("u1", null, "Ann", at), true, "Nice", 0, null, at, at, null)
        // Nests a deck, an enum, a list of comments and a map whose values hold another map, so
        // each of their Parcel forms is exercised.
        val state = CallaTraState(
            isLoading = false, deck = deck(listOf(card(1))), highlightedCommentId = "c1",
            vendor = PriceSource.CARDMARKET, comments = listOf(comment),
            collection = CollectionCounts(mapOf("SET-1" to CollectedCount("SET-1", "Set", mapOf("1st" to 2)))),
        )
        assertEquals(state, roundTrip(state))
    }
}
