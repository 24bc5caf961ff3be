/*
 * Holds per-key counts for one code and set and writes them to and reads them from a Parcel by
 * hand, with entries in the map's iteration order.
 */
package app.collection

import android.os.Parcel
import android.os.Parcelable

data class CollectedCount(
	val code: String,
	val set: String,
	val counts: Map<String, Int>
) : Parcelable {
	fun totalCount() = counts.values.sum()

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(code)
		dest.writeString(set)
		// The size goes before the entries so that createFromParcel knows how many key/value pairs
		// to read back in this same order.
		dest.writeInt(counts.size)
		counts.forEach { entry ->
			dest.writeString(entry.key)
			dest.writeInt(entry.value)
		}
	}

	companion object CREATOR : Parcelable.Creator<CollectedCount> {
		override fun createFromParcel(parcel: Parcel): CollectedCount {
			val code = parcel.readString()!!
			val set = parcel.readString()!!
			val count = parcel.readInt()
			// A LinkedHashMap keeps the entries in the order they were written.
			val counts = LinkedHashMap<String, Int>(count).apply {
				repeat(count) {
					put(parcel.readString()!!, parcel.readInt())
				}
			}
			return CollectedCount(code, set, counts)
		}

		override fun newArray(size: Int): Array<CollectedCount?> = arrayOfNulls(size)
	}
}
