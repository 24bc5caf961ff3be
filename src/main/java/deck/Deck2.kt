/*
 * Declares the fields every deck exposes, with errors inherited from DeckError, and a full-field
 * copy. getAllCards joins the three lists in order main, extra, side and keeps duplicates: 40
 * main, 15 extra and 15 side give 70 entries.
 */
package deck

import android.os.Parcelable
import app.cards.Card
import deck.format.CardFormat
import deck.format.ValidationError
import org.threeten.bp.LocalDateTime

/**
 * What every kind of deck offers: its own, a pro deck, a public one.
 */
interface Deck2 : DeckError, Parcelable {
    val id: String
    val name: String
    val description: String?
    val collectionMode: Boolean
    val main: List<Card>
    val side: List<Card>
    val extra: List<Card>
    val masterCardId: Long?
    val tags: List<String>
    val format: CardFormat
    val createdAt: LocalDateTime
    val updatedAt: LocalDateTime

    /**
     * Main, then extra, then side.
     */
    fun getAllCards(): List<Card> = main + extra + side

    /**
     * copy takes every field, errors included, and has no default values, so each caller must pass
     * all thirteen.
     */
    fun copy(
        id: String,
        name: String,
        description: String?,
        collectionMode: Boolean,
        main: List<Card>,
        side: List<Card>,
        extra: List<Card>,
        masterCardId: Long?,
        tags: List<String>,
        errors: List<ValidationError>,
        format: CardFormat,
        createdAt: LocalDateTime,
        updatedAt: LocalDateTime
    ): Deck2
}

/**
 * DeckBase is the same type under another name, not a subtype.
 */
typealias DeckBase = Deck2
