/*
 * Holds three lists of card ids for the main, extra and side decks, and parcels each list as a
 * count followed by its longs.
 */
package callatra

import android.os.Parcel
import android.os.Parcelable
import calculator.player.ParcelUtils

data class CardPackage(val main: List<Long>, val extra: List<Long>, val side: List<Long>) : Parcelable {
    /**
     * Concatenates in main, extra, side order and keeps duplicates, e.g. [1,2], [3] and [] give
     * [1,2,3].
     */
    fun allIds() = main + extra + side

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            ParcelUtils.writeSizeAndIterate(main, this).forEach { writeLong(it as Long) }
            ParcelUtils.writeSizeAndIterate(extra, this).forEach { writeLong(it as Long) }
            ParcelUtils.writeSizeAndIterate(side, this).forEach { writeLong(it as Long) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CardPackageCreator : Parcelable.Creator<CardPackage> {
        /**
         * Each MutableList reads its count and then that many longs before the next list starts,
         * matching the write order.
         */
        override fun createFromParcel(source: Parcel): CardPackage {
            return CardPackage(
                    MutableList(source.readInt()) { source.readLong() },
                    MutableList(source.readInt()) { source.readLong() },
                    MutableList(source.readInt()) { source.readLong() }
            )
        }

        override fun newArray(size: Int): Array<CardPackage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CardPackageCreator()
    }
}
