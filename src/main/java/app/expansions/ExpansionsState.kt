/*
 * Holds the expansions screen state, whose loading flag, filter query, sort order and offline
 * status form its value and survive parceling. The loaded expansions and collection counts are
 * mutable body properties outside equals, the parcel and the generated copy. So copyWith rebuilds
 * the four constructor values and then sets both properties to keep them.
 */
package app.expansions

import android.os.Parcel
import android.os.Parcelable
import app.collection.CollectionCounts
import app.download.OfflineStatus
import app.ui.base.UiState
import com.fenbevex.app.arch.ui.features.expansions.SortOrder
import model.Expansion as Expansion2

data class ExpansionsState(
    val isLoading: Boolean = true,
    val filterQuery: String? = null,
    val sort: SortOrder = SortOrder.ALPHABETICALLY,
    val offlineStatus: OfflineStatus = OfflineStatus()
) : Parcelable, UiState {

    // Kept out of equals/hashCode and not written to the parcel
    var expansions: List<Expansion2> = emptyList()
    var collection: CollectionCounts = CollectionCounts()

    fun copyWith(
        isLoading: Boolean = this.isLoading,
        filterQuery: String? = this.filterQuery,
        sort: SortOrder = this.sort,
        offlineStatus: OfflineStatus = this.offlineStatus,
        expansions: List<Expansion2> = this.expansions,
        collection: CollectionCounts = this.collection
    ): ExpansionsState {
        val state = ExpansionsState(isLoading, filterQuery, sort, offlineStatus)
        state.expansions = expansions
        state.collection = collection
        return state
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the exact order createFromParcel reads them, with the loading flag as 1
     * or 0, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(filterQuery)
        parcel.writeString(sort.name)
        offlineStatus.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ExpansionsState> {
        /**
         * The restored state carries empty expansions and default collection counts, since neither
         * was written. The sort name read back must be non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            ExpansionsState(
                parcel.readInt() != 0,
                parcel.readString(),
                SortOrder.valueOf(parcel.readString()!!),
                OfflineStatus.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<ExpansionsState?> = arrayOfNulls(size)
    }

    override fun toString(): String {
        return "State(" +
            "isLoading=$isLoading, " +
            "filterQuery=$filterQuery, " +
            "sort=$sort, " +
            "collection=$collection, " +
            "offlineStatus=$offlineStatus, " +
            "expansions=${expansions.size})"
    }
}
