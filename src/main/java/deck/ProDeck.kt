/*
 * A deck record carries its card lists, validation errors, format, timestamps and author and
 * preview fields, and it can be flattened into an Android Parcel and rebuilt from one.
 * writeToParcel writes the fields in a fixed sequence, and ProDeckCreator reads them back in
 * exactly that sequence. Any field that is added, removed or reordered on one side must be
 * mirrored on the other. The copy override lets code that sees only the Deck2 interface replace
 * the shared fields, while the author, image and link fields ride along unchanged.
 */
package deck

import android.os.Parcel
import android.os.Parcelable
import calculator.player.ParcelUtils
import app.cards.Card
import deck.format.CardFormat
import deck.format.ValidationError
import org.threeten.bp.LocalDateTime as Timestamp

/**
 * A full pro deck.
 * Might contain errors, hence [DeckError].
 */
data class ProDeck(
    override val id : String,
    override val name : String,
    override val description : String?,
    override val collectionMode : Boolean,
    override val main : List<Card>,
    override val side: List<Card>,
    override val extra : List<Card>,
    override val masterCardId: Long?,
    override val tags : List<String>,
    override val errors : List<ValidationError>,
    override val format : CardFormat,
    override val createdAt : Timestamp,
    override val updatedAt : Timestamp,
    override val heroImageUrl : String?,
    override val authorName : String?,
    override val authorAvatarUrl : String?,
    val linkUrl: String?
) : Deck2, DeckError, Author, PreviewDeck {

    /**
     * Implements the Deck2 copy by calling the data-class copy with all 17 positional arguments.
     * It takes heroImageUrl, authorName, authorAvatarUrl and linkUrl from this instance, so
     * callers working through Deck2 cannot change those four.
     */
    override fun copy(
            id : String,
            name : String,
            description : String?,
            collectionMode : Boolean,
            main : List<Card>,
            side: List<Card>,
            extra : List<Card>,
            masterCardId: Long?,
            tags : List<String>,
            errors : List<ValidationError>,
            format : CardFormat,
            createdAt : Timestamp,
            updatedAt: Timestamp
    ) : Deck2 = copy(
            id,
            name,
            description,
            collectionMode,
            main,
            side,
            extra,
            masterCardId,
            tags,
            errors,
            format,
            createdAt,
            updatedAt,
            heroImageUrl,
            authorName,
            authorAvatarUrl,
            linkUrl
    )

    companion object {
        // JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<ProDeck?> = ProDeckCreator()
    }

    /**
     * Returning 0 declares that no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The order here is the wire format: id, name, description, collectionMode, main, side, extra,
     * masterCardId, tags, errors, format, createdAt, updatedAt, then the four nullable strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        // The boolean travels as an int, with 1 for true; the reader treats any non-zero value as
        // true.
        dest.writeInt(if (collectionMode) 1 else 0)

        // Writes the list size and hands back an iterator over its items
        for (card in ParcelUtils.writeSizeAndIterator(main, dest)) {
            (card as Card).writeToParcel(dest, 0)
        }

        for (card in ParcelUtils.writeSizeAndIterator(side, dest)) {
            (card as Card).writeToParcel(dest, 0)
        }

        for (card in ParcelUtils.writeSizeAndIterator(extra, dest)) {
            (card as Card).writeToParcel(dest, 0)
        }

        // A presence flag comes before the value so that null can be told apart from a real id.
        // For example, 42 writes 1 then 42L, while null writes only 0.
        if (masterCardId != null) {
            dest.writeInt(1)
            dest.writeLong(masterCardId)
        } else {
            dest.writeInt(0)
        }

        dest.writeStringList(tags)

        for (error in ParcelUtils.writeSizeAndIterator(errors, dest)) {
            (error as ValidationError).writeToParcel(dest, 0)
        }

        // The enum travels by its constant name, so renaming a CardFormat constant breaks reading
        // parcels written under the old name.
        dest.writeString(format.name)
        // LocalDateTime goes through Java serialization, and the reader casts it back.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(heroImageUrl)
        dest.writeString(authorName)
        dest.writeString(authorAvatarUrl)
        dest.writeString(linkUrl)
    }

    class ProDeckCreator : Parcelable.Creator<ProDeck?> {
        override fun createFromParcel(parcel: Parcel): ProDeck {
            // id and name are asserted non-null; a null string here throws instead of building a
            // deck.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()
            val collectionMode = parcel.readInt() != 0

            // Each list is preceded by the size that ParcelUtils.writeSizeAndIterator wrote, and
            // that size also presizes the ArrayList. A size of 0 yields an empty list and reads no
            // items.
            val mainSize = parcel.readInt()
            val main = ArrayList<Card>(mainSize)
            for (i in 0 until mainSize) {
                main.add(Card.CREATOR.createFromParcel(parcel))
            }

            val sideSize = parcel.readInt()
            val side = ArrayList<Card>(sideSize)
            for (i in 0 until sideSize) {
                side.add(Card.CREATOR.createFromParcel(parcel))
            }

            val extraSize = parcel.readInt()
            val extra = ArrayList<Card>(extraSize)
            for (i in 0 until extraSize) {
                extra.add(Card.CREATOR.createFromParcel(parcel))
            }

            // This mirrors the writer's flag: non-zero means a long follows, and zero means the id
            // is null.
            val masterCardId = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }

            // This reads back what writeStringList wrote; the !! turns a null list into an
            // exception.
            val tags = parcel.createStringArrayList()!!

            val errorsSize = parcel.readInt()
            val errors = ArrayList<ValidationError>(errorsSize)
            for (i in 0 until errorsSize) {
                errors.add(ValidationError.CREATOR.createFromParcel(parcel))
            }

            // valueOf throws IllegalArgumentException when the name matches no CardFormat
            // constant.
            val format = CardFormat.valueOf(parcel.readString()!!)
            val createdAt = parcel.readSerializable() as Timestamp
            val updatedAt = parcel.readSerializable() as Timestamp
            val heroImageUrl = parcel.readString()
            val authorName = parcel.readString()
            val authorAvatarUrl = parcel.readString()
            // This is the last read and must match the last write, linkUrl.
            val linkUrl: String? = parcel.readString()

            return ProDeck(
                    id,
                    name,
                    description,
                    collectionMode,
                    main,
                    side,
                    extra,
                    masterCardId,
                    tags,
                    errors,
                    format,
                    createdAt,
                    updatedAt,
                    heroImageUrl,
                    authorName,
                    authorAvatarUrl,
                    linkUrl
            )
        }

        /**
         * Returns an array of the requested length filled with nulls, as the Creator contract
         * expects.
         */
        override fun newArray(i: Int): Array<ProDeck?> {
            return arrayOfNulls(i)
        }
    }
}
