/*
 * Holds the search screen's state as an immutable data class plus a mutable results list, and
 * flattens it into a Parcel. Because results sits outside the constructor, the generated copy,
 * equals and hashCode ignore it, so copyWith must be used to carry it over. writeToParcel and
 * createFromParcel must keep the same field order; results are not written, so a restored state
 * starts with an empty list.
 */
package app.search2

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import app.cards.Filter
import app.collection.CollectionCounts
import kotlinx.parcelize.parcelableCreator
import app.ui.base.UiState
import deck.Deck
import deck.format.DeckSection

data class SearchState(
    val deckType: DeckSection = DeckSection.MAIN,
    val deckId: String = "",
    val query: String? = null,
    val filter: Filter? = null,
    val isLoading: Boolean = false,
    val deck: Deck? = null,
    val collection: CollectionCounts? = null,
    val showOnlyCollection: Boolean = false
) : UiState, Parcelable {
    /**
     * A new instance starts empty; only copyWith or direct assignment fills it.
     */
    var results: List<Card> = emptyList()

    /**
     * Copies this state, carrying over the results, which are not part of the constructor
     */
    fun copyWith(
        deckType: DeckSection = this.deckType,
        deckId: String = this.deckId,
        query: String? = this.query,
        filter: Filter? = this.filter,
        results: List<Card> = this.results,
        isLoading: Boolean = this.isLoading,
        deck: Deck? = this.deck,
        collection: CollectionCounts? = this.collection,
        showOnlyCollection: Boolean = this.showOnlyCollection
    ): SearchState {
        val state = SearchState(deckType, deckId, query, filter, isLoading, deck, collection, showOnlyCollection)
        state.results = results
        return state
    }

    // Only the size of the collection is reported
    override fun toString(): String {
        // The collection is printed as the size of its counts, or null when it is absent.
        return "State(deckType=$deckType, deckId='$deckId', query=$query, filter=$filter, isLoading=$isLoading, " +
            "deck=$deck, collection=${collection?.counts?.size}, showOnlyCollection=$showOnlyCollection)"
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by name; valueOf on read throws if the name matches no DeckSection
        // constant.
        parcel.writeString(deckType.name)
        parcel.writeString(deckId)
        parcel.writeString(query)
        // Each nullable object is preceded by a 1 or 0 marker int so the reader knows whether to
        // read it.
        if (filter != null) {
            parcel.writeInt(1)
            filter.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isLoading) 1 else 0)
        if (deck != null) {
            parcel.writeInt(1)
            deck.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (collection != null) {
            parcel.writeInt(1)
            collection.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (showOnlyCollection) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SearchState> {
        override fun createFromParcel(parcel: Parcel): SearchState {
            // Named arguments are evaluated in the order written, so the reads follow the write
            // order; reordering them would misread the parcel.
            return SearchState(
                deckType = DeckSection.valueOf(parcel.readString()!!),
                deckId = parcel.readString()!!,
                query = parcel.readString(),
                filter = if (parcel.readInt() != 0) Filter.CREATOR.createFromParcel(parcel) else null,
                isLoading = parcel.readInt() != 0,
                deck = if (parcel.readInt() != 0) Deck.CREATOR.createFromParcel(parcel) else null,
                collection = if (parcel.readInt() != 0) parcelableCreator<CollectionCounts>().createFromParcel(parcel) else null,
                showOnlyCollection = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SearchState?> {
            return arrayOfNulls(size)
        }
    }
}
