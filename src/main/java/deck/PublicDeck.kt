/*
 * PublicDeck holds one deck's cards, tags, validation errors and format together with its owner
 * and community counters, and derives the score and the owner and author names and avatars for the
 * interfaces it implements. The copy override rebuilds a deck from the base deck fields and
 * carries over the public-only fields unchanged. writeToParcel and
 * PublicDeckCreator.createFromParcel must stay in lockstep: the creator reads every field in
 * exactly the order it was written, using count prefixes for lists and int markers for booleans
 * and the optional master card id.
 */
package deck

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import app.user.User
import deck.format.CardFormat
import deck.format.ValidationError
import org.threeten.bp.LocalDateTime as Timestamp

/**
 * An instance of [PublicDeck] represents a Public deck in the application.
 * A Public deck is a deck owned by a user of the application
 * that can be commented on, can be voted on, etc.
 *
 * @property [numOfComments] the number of comments on this deck.
 * @property [upVotes] the number of up-votes this deck has received.
 * @property [downVotes] the number of down-votes this deck has received.
 * @property [yourVote] the "current user"'s vote on this deck.
 * @property [flags] the number of times this deck has been flagged.
 * @property [views] the number of times this deck has been viewed.
 * @property [shares] the number of times this deck has been shared.
 */
data class PublicDeck(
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
    override val format: CardFormat,
    override val createdAt: Timestamp,
    override val updatedAt: Timestamp,
    val originalId: String,
    val owner: User,
    val isOurs: Boolean,
    val numOfComments: Int,
    val upVotes: Int,
    val downVotes: Int,
    val yourVote: Int,
    val flags: Int,
    val views: Int,
    val shares: Int,
) : Deck2, Ownable, Rating, Author {

    /**
     * The public document's id, as the repositories name it.
     */
    val deckId: String
        get() = this.id

    /**
     * Net vote count, so 12 up-votes and 5 down-votes give 7; it goes negative when down-votes
     * outnumber up-votes.
     */
    override val score: Int
        get() = this.upVotes - this.downVotes

    override val yourVoteValue: Int
        get() = this.yourVote

    /**
     * Both owner values come straight from the owner User, and the author values below reuse them,
     * so Ownable and Author always report the same person.
     */
    override val ownerName: String?
        get() = this.owner.username

    override val ownerAvatar: String?
        get() = this.owner.profilePhotoUrl

    override val authorName: String?
        get() = this.ownerName

    override val authorAvatarUrl: String?
        get() = this.ownerAvatar

    companion object {
        @JvmField
        val CREATOR = PublicDeckCreator()
    }

    /**
     * Only the Deck2 fields can be replaced here; originalId, owner, isOurs and all the counters
     * come from this instance, so a copy keeps the same votes, comments and ownership.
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
        return PublicDeck(
            id, name, description,
            collectionMode,
            main, side, extra,
            masterCardId, tags, errors, format, createdAt, updatedAt,
            originalId, owner, isOurs,
            numOfComments, upVotes, downVotes,
            yourVote, flags, views, shares
        )
    }

    /**
     * The card lists are printed as their sizes, not their contents.
     */
    override fun toString(): String {
        return """
            PublicDeck(
                id='$id', 
                name='$name', 
                description=${description}, 
                collectionMode=${collectionMode}, 
                main=${main.size}, 
                side=${side.size}, 
                extra=${extra.size}, 
                masterCardId=${masterCardId}, 
                tags=${tags}, 
                errors=${errors}, 
                owner=${owner},
                isOurs=${isOurs},
                numOfComments=${numOfComments},
                upVotes=${upVotes},
                downVotes=${downVotes},
                yourVote=${yourVote},
                flags=${flags},
                views=${views},
                createdAt=${createdAt}, 
                updatedAt=${updatedAt}
            )
        """.trimIndent()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to the order or types written here must be mirrored in
     * PublicDeckCreator.createFromParcel, which has no field names to go by.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)

        // Parcel has no boolean write here, so true becomes 1 and false 0, read back as "not
        // zero".
        dest.writeInt(if (collectionMode) 1 else 0) // Write Boolean
        // The count prefix tells the reader how many cards follow before the side list starts.
        dest.writeInt(main.size)
        main.forEach {
            it.writeToParcel(dest, 0)
        }

        dest.writeInt(side.size)
        side.forEach {
            it.writeToParcel(dest, 0)
        }

        dest.writeInt(extra.size)
        extra.forEach {
            it.writeToParcel(dest, 0)
        }

        // An optional id is written as a presence marker, so 42 becomes 1 then 42, while null
        // becomes a single 0 with no long after it.
        masterCardId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: run {
            dest.writeInt(0)
        }

        dest.writeStringList(tags)

        dest.writeInt(errors.size)
        errors.forEach {
            it.writeToParcel(dest, 0)
        }

        // The enum is stored by constant name; CardFormat.valueOf on the reading side throws
        // IllegalArgumentException if that name no longer exists.
        dest.writeString(format.name)

        // Both timestamps go through Java serialization and are cast back to LocalDateTime when
        // read.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(originalId)

        owner.writeToParcel(dest, 0)
        dest.writeInt(if (isOurs) 1 else 0) // Write Boolean

        dest.writeInt(numOfComments)
        dest.writeInt(upVotes)
        dest.writeInt(downVotes)
        dest.writeInt(yourVote)
        // this.flags is the deck's flag count; the bare name flags here would be the parcel-flags
        // parameter, which shadows the property.
        dest.writeInt(this.flags)
        dest.writeInt(views)
        dest.writeInt(shares)
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; the !! calls throw
     * NullPointerException if a required string or list was written as null.
     */
    class PublicDeckCreator : Parcelable.Creator<PublicDeck> {
        override fun createFromParcel(source: Parcel): PublicDeck {
            // id is read as nullable and only asserted non-null when the deck is built at the end.
            val id = source.readString()
            val name = source.readString()!!
            val description = source.readString()
            val collectionMode = source.readInt() != 0

            // Each list is pre-sized from its count prefix, and exactly that many cards are read,
            // keeping the parcel position aligned for the next field.
            val main = source.readInt().let { size ->
                ArrayList<Card>(size).apply {
                    repeat(size) {
                        add(Card.CREATOR.createFromParcel(source))
                    }
                }
            }

            val side = source.readInt().let { size ->
                ArrayList<Card>(size).apply {
                    repeat(size) {
                        add(Card.CREATOR.createFromParcel(source))
                    }
                }
            }

            val extra = source.readInt().let { size ->
                ArrayList<Card>(size).apply {
                    repeat(size) {
                        add(Card.CREATOR.createFromParcel(source))
                    }
                }
            }

            // A 0 marker means no long follows, so masterCardId stays null.
            val hasMasterCard = source.readInt() != 0
            val masterCardId = if (hasMasterCard) {
                source.readLong()
            } else null

            // createStringArrayList is the reading counterpart of writeStringList.
            val tags = source.createStringArrayList()!!

            val errors = source.readInt().let { size ->
                ArrayList<ValidationError>(size).apply {
                    repeat(size) {
                        add(ValidationError.CREATOR.createFromParcel(source))
                    }
                }
            }

            val format = CardFormat.valueOf(source.readString()!!)
            // This value is the deck's createdAt, read first because it was written first.
            val timestamp = source.readSerializable() as Timestamp
            val updatedAt = source.readSerializable() as Timestamp
            val originalId = source.readString()!!

            // The owner is read inline after originalId, matching where owner.writeToParcel put
            // it.
            val owner = User.CREATOR.createFromParcel(source)
            val isOurs = source.readInt() != 0

            val numOfComments = source.readInt()
            val upVotes = source.readInt()
            val downVotes = source.readInt()
            val yourVote = source.readInt()
            val flags = source.readInt()
            val views = source.readInt()
            val shares = source.readInt()

            return PublicDeck(
                id!!, name, description,
                collectionMode,
                main, side, extra,
                masterCardId, tags,
                errors, format, timestamp, updatedAt,
                originalId, owner, isOurs,
                numOfComments, upVotes, downVotes,
                yourVote, flags, views, shares
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<PublicDeck?> {
            return arrayOfNulls(size)
        }
    }
}
