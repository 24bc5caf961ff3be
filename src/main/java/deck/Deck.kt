/*
 * Deck holds one deck's card lists, metadata, validation errors and timestamps, and serves as a
 * Deck2, a SavedDeck and a Parcelable. The Deck2 copy override forwards to the generated data
 * class copy so the three extra properties survive. writeToParcel and CREATOR.createFromParcel
 * form a pair that must stay in the same field order. Lists go in as a count followed by the
 * items, and the nullable master card id goes in as a 0/1 flag before the value.
 */
package deck

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import deck.format.CardFormat
import deck.format.ValidationError
import org.threeten.bp.LocalDateTime as Timestamp

/**
 * publicId, locked and note are the only properties that don't override a supertype member, and
 * they default to null, false and null.
 */
data class Deck(
    override val id: String,
    override val name: String,
    override val description: String?,
    override val collectionMode: Boolean,
    override val main: List<Card>,
    override val side: List<Card>,
    override val extra: List<Card>,
    override val masterCardId: Long?,
    override val tags: List<String>,
    override val errors: List<ValidationError>,
    override val format: CardFormat = CardFormat.TCG,
    override val createdAt: Timestamp,
    override val updatedAt: Timestamp,
    val publicId: String? = null,
    val locked: Boolean = false,
    val note: String? = null
) : Deck2, SavedDeck, Parcelable {

    /**
     * Uses the inherited default from the supertype, so any combining of main, side and extra
     * happens there rather than here.
     */
    override fun getAllCards(): List<Card> {
        return super.getAllCards()
    }

    /**
     * The result is always a Deck, returned through the Deck2 type.
     */
    override fun copy(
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
        createdAt: Timestamp,
        updatedAt: Timestamp
    ): Deck2 {
        // publicId, locked and note are not parameters here, so copy keeps this deck's current
        // values for them; naming them picks the data class copy.
        return copy(
            id = id,
            name = name,
            description = description,
            collectionMode = collectionMode,
            main = main,
            side = side,
            extra = extra,
            masterCardId = masterCardId,
            tags = tags,
            errors = errors,
            format = format,
            createdAt = createdAt,
            updatedAt = updatedAt,
            publicId = publicId,
            locked = locked,
            note = note
        )
    }

    /**
     * Returns false for null, "" or whitespace such as "  ", and true for any other string.
     */
    fun hasPublicId(): Boolean = !publicId.isNullOrBlank()


    /**
     * Prints only the sizes of the card lists, not the cards themselves, and leaves out format,
     * locked and note.
     */
    override fun toString(): String {
        return """
            Deck(
                id='$id', 
                name='$name', 
                description=$description, 
                collectionMode=$collectionMode, 
                main=${main.size}, 
                side=${side.size}, 
                extra=${extra.size}, 
                masterCardId=$masterCardId, 
                tags=$tags, 
                errors=$errors, 
                publicId=$publicId,
                createdAt=$createdAt, 
                updatedAt=$updatedAt
            )
        """.trimIndent()
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Every write here has a matching read in createFromParcel in the same position, so adding a
     * field means changing both places in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Basic fields
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        // The Boolean is stored as 1 or 0 and read back as "not equal to 0".
        parcel.writeInt(if (collectionMode) 1 else 0)

        // Card lists, each written as its size followed by the items
        parcel.writeInt(main.size)
        // Each card writes itself with flags 0 and must be readable by Card.CREATOR at the same
        // point in the stream.
        main.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(side.size)
        side.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(extra.size)
        extra.forEach { it.writeToParcel(parcel, 0) }

        // Master card ID
        if (masterCardId != null) {
            // The flag comes first so the reader knows whether a long follows. For null, only the
            // 0 is written.
            parcel.writeInt(1) // has value
            parcel.writeLong(masterCardId)
        } else {
            parcel.writeInt(0) // no value
        }

        // Tags list
        parcel.writeStringList(tags)

        // Errors
        parcel.writeInt(errors.size)
        // Each ValidationError writes itself and is read back with ValidationError.CREATOR.
        errors.forEach { it.writeToParcel(parcel, 0) }

        // Card format
        parcel.writeString(format.name)

        // Timestamps
        parcel.writeSerializable(createdAt)
        // Both timestamps are written as Serializable objects and cast back on read.
        parcel.writeSerializable(updatedAt)

        // These three come last and are read last, inside the constructor call below.
        parcel.writeString(publicId)
        parcel.writeInt(if (locked) 1 else 0)
        parcel.writeString(note)
    }


    companion object CREATOR : Parcelable.Creator<Deck> {
        override fun createFromParcel(parcel: Parcel): Deck {
            // Basic fields
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()
            val collectionMode = parcel.readInt() != 0

            // Card lists
            val mainCount = parcel.readInt()
            // Capacity is preset from the count. With a count of 3, the list gets exactly three
            // createFromParcel calls.
            val main = ArrayList<Card>(mainCount)
            repeat(mainCount) { main.add(Card.CREATOR.createFromParcel(parcel)) }
            val sideCount = parcel.readInt()
            val side = ArrayList<Card>(sideCount)
            repeat(sideCount) { side.add(Card.CREATOR.createFromParcel(parcel)) }
            val extraCount = parcel.readInt()
            val extra = ArrayList<Card>(extraCount)
            repeat(extraCount) { extra.add(Card.CREATOR.createFromParcel(parcel)) }

            // Master card ID
            val masterCardId = if (parcel.readInt() == 0) null else parcel.readLong()

            // Tags list
            val tags = parcel.createStringArrayList()!!

            // Errors
            val errorCount = parcel.readInt()
            val errors = ArrayList<ValidationError>(errorCount)
            repeat(errorCount) { errors.add(ValidationError.CREATOR.createFromParcel(parcel)) }

            // Card format
            val format = CardFormat.valueOf(parcel.readString()!!)

            // Timestamps
            val createdAt = parcel.readSerializable() as Timestamp
            val updatedAt = parcel.readSerializable() as Timestamp

            // Kotlin evaluates arguments left to right, so publicId, locked and note are read
            // after updatedAt, matching the write order.
            return Deck(
                id = id,
                name = name,
                description = description,
                collectionMode = collectionMode,
                main = main,
                side = side,
                extra = extra,
                masterCardId = masterCardId,
                tags = tags,
                errors = errors,
                format = format,
                createdAt = createdAt,
                updatedAt = updatedAt,
                publicId = parcel.readString(),
                locked = parcel.readInt() != 0,
                note = parcel.readString()

            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<Deck?> = arrayOfNulls(size)
    }
}
