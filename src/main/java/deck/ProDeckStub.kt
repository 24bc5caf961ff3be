/*
 * A lighter preview deck stores only identity, description, tags, timestamps and the author and
 * link fields. It fills the other Deck2 members with fixed values: no cards, no errors, no master
 * card, collection mode off and the TCG format. Only the ten constructor fields go into a Parcel,
 * in the order writeToParcel lists them, and ProDeckStubCreator reads them back in that same
 * order. Through RemoteDeck, its identifier is the link.
 */
package deck

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import deck.format.CardFormat
import deck.format.ValidationError
import org.threeten.bp.LocalDateTime as Timestamp

data class ProDeckStub(
        override val id : String,
        override val name : String,
        override val description : String?,
        override val tags : List<String>,
        override val createdAt : Timestamp,
        override val updatedAt : Timestamp,
        override val heroImageUrl : String?,
        override val authorName : String?,
        override val authorAvatarUrl : String?,
        val linkUrl: String?
) : Deck2, DeckError, Author, PreviewDeck, RemoteDeck {

    // The full deck is fetched from the article page at the link before an import.
    override val remoteId: String?
        get() = linkUrl

    override val collectionMode: Boolean
        get() = false

    /**
     * Properties declared in the body are outside the data-class equals, hashCode and toString, so
     * two stubs compare only by their ten constructor fields.
     */
    override val main: List<Card> = emptyList()

    override val side: List<Card> = emptyList()

    override val extra: List<Card> = emptyList()

    override val masterCardId: Long?
        get() = null

    override val errors : List<ValidationError> = emptyList()

    /**
     * Every stub reports TCG, whatever deck its link points to.
     */
    override val format : CardFormat = CardFormat.TCG

    /**
     * Only the fields the stub stores are kept. collectionMode, the card lists, masterCardId,
     * errors and format are accepted and dropped, and the four author and link fields come from
     * this instance.
     */
    override fun copy(id : String, name : String, description : String?, collectionMode : Boolean, main : List<Card>, side : List<Card>, extra : List<Card>, masterCardId: Long?, tags : List<String>, errors : List<ValidationError>, format : CardFormat, createdAt : Timestamp, updatedAt : Timestamp)
        = ProDeckStub(id, name, description, tags, createdAt, updatedAt, heroImageUrl, authorName, authorAvatarUrl, linkUrl)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProDeckStub?> = ProDeckStubCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The fixed members are not written, because constructing the stub on read restores them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeStringList(tags)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(heroImageUrl)
        dest.writeString(authorName)
        dest.writeString(authorAvatarUrl)
        dest.writeString(linkUrl)
    }

    class ProDeckStubCreator : Parcelable.Creator<ProDeckStub?> {
        override fun createFromParcel(parcel: Parcel): ProDeckStub {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()
            // The !! rejects a null tag list with an exception.
            val tags = parcel.createStringArrayList()!!
            // The cast throws ClassCastException if the serialized object is not a LocalDateTime.
            val createdAt = parcel.readSerializable() as Timestamp
            val updatedAt = parcel.readSerializable() as Timestamp
            val heroImageUrl = parcel.readString()
            val authorName = parcel.readString()
            val authorAvatarUrl = parcel.readString()
            val linkUrl = parcel.readString()

            // Building through the primary constructor brings back the empty lists, the null
            // master card and the TCG format.
            return ProDeckStub(id, name, description, tags, createdAt, updatedAt, heroImageUrl, authorName, authorAvatarUrl, linkUrl)
        }

        override fun newArray(i: Int): Array<ProDeckStub?> {
            return arrayOfNulls(i)
        }
    }
}
