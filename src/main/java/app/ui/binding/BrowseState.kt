package app.ui.binding

import android.os.Parcel
import android.os.Parcelable
import app.cards.Card
import app.cards.Filter
import app.ui.base.UiState

/**
 * State of the card browser
 *
 * @param[isLoading] `true` if data is being loaded, `false` otherwise
 * @param[query] The [String] containing the query parameter to filter
 * the results displayed by `this`
 * @param[filter] The [Filter] containing the filter parameters to filter
 * the results displayed by `this`
 * @property[cards] [List] of [Card]s displayed by `this`
 */
class BrowseState(
    val isLoading: Boolean = true,
    val query: String? = null,
    val filter: Filter? = null
) : UiState, Parcelable {
    /**
     * Kept outside the constructor, so it is left out of equals, hashCode and the parcel. A
     * restored state starts with no cards.
     */
    var cards: List<Card> = emptyList()

    /** Copies `this`, carrying [cards] over unless other cards are given */
    fun copy(
        isLoading: Boolean = this.isLoading,
        query: String? = this.query,
        filter: Filter? = this.filter,
        cards: List<Card> = this.cards
    ): BrowseState = BrowseState(isLoading, query, filter).also { it.cards = cards }

    override fun toString(): String = "State(" +
        "isLoading=$isLoading, " +
        "query=$query, " +
        "filter=$filter, " +
        "cards=${cards.size})"

    override fun describeContents(): Int = 0

    // cards take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BrowseState && isLoading == other.isLoading && query == other.query && filter == other.filter) return true
        return false
    }

    override fun hashCode(): Int {
        // With isLoading true and no query or filter, the result is (1*31+0)*31+0 = 961.
        var result = if (isLoading) 1 else 0
        result = result * 31 + (query?.hashCode() ?: 0)
        result = result * 31 + (filter?.hashCode() ?: 0)
        return result
    }

    /**
     * Write order must match createFromParcel: loading flag, query, filter-present flag, then the
     * filter's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (isLoading) 1 else 0)
        writeString(query)
        // A 1 or 0 marker tells the reader whether filter data follows.
        filter?.run {
            writeInt(1)
            writeToParcel(this@with, 0)
        } ?: run {
            writeInt(0)
        }
    }

    class BrowseStateCreator : Parcelable.Creator<BrowseState> {
        override fun createFromParcel(input: Parcel): BrowseState = with(input) {
            return BrowseState(
                isLoading = readInt() != 0,
                query = readString(),
                filter = if (readInt() != 0) Filter.CREATOR.createFromParcel(input) else null
            )
        }

        override fun newArray(size: Int): Array<out BrowseState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrowseState> = BrowseStateCreator()
    }
}
