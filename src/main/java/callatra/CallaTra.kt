/*
 * Bundles a shared deck with its page metadata, author and comments, and makes the whole tree
 * Parcelable. writeToParcel and the nested creator walk the fields in one fixed order and hand
 * nested objects to the Author, Comment and Deck parcel code, so any added field must go into both
 * at the same place. Builder gathers loose values, packs the card lists and deck details into a
 * Deck, and produces the CallaTra.
 */
package callatra

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import calculator.player.ParcelUtils
import deck.Deck
import deck.format.CardFormat
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime

data class CallaTra(
        val bannerImageUrl: String?,
        val type: String?,
        val author: Author?,
        val views: Int,
        val votes: Int,
        val comments: List<Comment>,
        val deck: Deck,
        val url: String,
        val createdAt: ZonedDateTime
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(bannerImageUrl)
            writeString(type)
            // An int flag, 1 or 0, records whether an author follows, since Author's own writer
            // has no null marker; the creator checks this flag before reading.
            author?.apply { out.writeInt(1); writeToParcel(out, 0) } ?: run { writeInt(0) }
            writeInt(views)
            writeInt(votes)
            // The creator reads a count int and then that many comments, so this call must emit
            // the size before the loop writes each one.
            ParcelUtils.writeSizeAndIterate(comments, out).forEach {
                (it as Comment).writeToParcel(out, 0)
            }
            deck.writeToParcel(out, 0)
            writeString(url)
            // createdAt goes through Java serialization and is cast back to ZonedDateTime on read.
            writeSerializable(createdAt)
        }
    }

    class CallaTraCreator : Parcelable.Creator<CallaTra> {
        /**
         * Reads in exactly the write order; a null author leaves a zero flag and nothing else, so
         * it is skipped here.
         */
        override fun createFromParcel(source: Parcel): CallaTra {
            return CallaTra(
                    source.readString(),
                    source.readString(),
                    source.run { if (readInt() != 0) Author.CREATOR.createFromParcel(this) else null },
                    source.readInt(),
                    source.readInt(),
                    Array(source.readInt()) { Comment.CREATOR.createFromParcel(source) }.toMutableList(),
                    Deck.CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readSerializable() as ZonedDateTime
            )
        }

        override fun newArray(size: Int): Array<CallaTra?> {
            return arrayOfNulls(size)
        }
    }

    class Builder(var url: String,
                  var bannerImageUrl: String? = null,
                  var type: String? = null,
                  var author: Author? = null,
                  var views: Int = 0,
                  var votes: Int = 0,
                  var comments: List<Comment> = emptyList(),
                  var title: String? = null,
                  var subtitle: String? = null,
                  var description: String? = null,
                  var imageUrl: String? = null,
                  var format: CardFormat = CardFormat.TCG,
                  var tags: List<String> = emptyList(),
                  var timestamp: Long? = null,
                  var main: List<Card> = emptyList(),
                  var extra: List<Card> = emptyList(),
                  var side: List<Card> = emptyList(),
                  var createdAt: ZonedDateTime? = null
    ) {

        fun build(): CallaTra {
            // Fails with IllegalArgumentException when createdAt was never set, before any Deck is
            // made.
            requireNotNull(createdAt)
            // Both date arguments come from createdAt with its zone dropped via toLocalDateTime;
            // the deck gets an empty first string, and the description or empty text when
            // description is null.
            val deck = Deck(
                    "",
                    description ?: "",
                    imageUrl,
                    false,
                    main,
                    side,
                    extra,
                    timestamp,
                    tags,
                    emptyList(),
                    format,
                    createdAt?.toLocalDateTime() ?: LocalDateTime.now(),
                    createdAt?.toLocalDateTime() ?: LocalDateTime.now(),
                    null
            )
            return CallaTra(
                    bannerImageUrl,
                    type,
                    author,
                    views,
                    votes,
                    comments,
                    deck,
                    url,
                    createdAt!!
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR = CallaTraCreator()
    }
}
