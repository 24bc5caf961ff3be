/*
 * Holds the prices screen state (loading flag, card name, vendor, sort order and prices) and makes
 * it Parcelable by hand. writeToParcel and CREATOR.createFromParcel must stay in lockstep: an int
 * flag, then three strings with the enums written by name, then a count followed by each
 * MarketPrice2.
 */
package app.garvavia

import android.os.Parcel
import android.os.Parcelable
import app.cards.MarketPrice2
import app.pricing.PriceSource
import com.fenbevex.app.arch.ui.features.carddetail.prices.SortOrder

data class UiState(
    val isLoading: Boolean = true,

    val cardName: String = "",

    val vendor: PriceSource = PriceSource.TCGPLAYER,

    val sort: SortOrder = SortOrder.ALPHABETICALLY,
    val marketPrices: List<MarketPrice2> = emptyList()
) : app.ui.base.UiState, Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UiState> {

            private fun readList(parcel: Parcel): List<MarketPrice2> {
                // Reads the count written by writeToParcel. A count of 0 gives an empty list, and
                // each element is read through MarketPrice2.CREATOR.
                var count = parcel.readInt()
                val list = ArrayList<MarketPrice2>(count)
                while (count != 0) {
                    list.add(MarketPrice2.CREATOR.createFromParcel(parcel))
                    count--
                }
                return list
            }

            override fun createFromParcel(parcel: Parcel): UiState {
                // Fields are read in exactly the order writeToParcel writes them. A name that
                // valueOf does not know throws IllegalArgumentException, and a null string fails
                // the !! check.
                return UiState(
                    isLoading = parcel.readInt() != 0,
                    cardName = parcel.readString()!!,
                    vendor = PriceSource.valueOf(parcel.readString()!!),
                    sort = SortOrder.valueOf(parcel.readString()!!),

                    marketPrices = readList(parcel)
                )
            }

            override fun newArray(size: Int): Array<UiState?> {
                return arrayOfNulls(size)
            }

        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String = buildString {
        append("State(isLoading=").append(isLoading).append(", cardName=").append(cardName)
        append(", vendor=").append(vendor).append(", sort=").append(sort)

        append(", marketPrices=").append(marketPrices)
        append(")")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(isLoading) 1 else 0)
        parcel.writeString(cardName)
        parcel.writeString(vendor.name)
        parcel.writeString(sort.name)

        // The size prefix tells readList how many elements follow.
        parcel.writeInt(marketPrices.size)
        marketPrices.forEach { it.writeToParcel(parcel, 0) }
    }

}
