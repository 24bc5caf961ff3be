/*
 * Parcels a map from each Expansion to its DownloadState. Entries are written as a count, then
 * alternating Expansion and state, with the state going through writeParcelable so its concrete
 * subclass is recorded. The creator rebuilds a LinkedHashMap in the same order, so entry order is
 * kept.
 */
package app.download

import android.os.Parcel
import android.os.Parcelable
import model.Expansion

data class OfflineStatus(
    val expansions: Map<Expansion, DownloadState> = emptyMap()
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    val size = expansions.size
    dest.writeInt(size)
    for ((expansion, state) in expansions) {
      expansion.writeToParcel(dest, 0)
      dest.writeParcelable(state, flags)
    }
  }

  private class OfflineStatusCreator : Parcelable.Creator<OfflineStatus> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): OfflineStatus {
      val count = source.readInt()
      val map = LinkedHashMap<Expansion, DownloadState?>(count)
      repeat(count) {
        map.set(
            Expansion.CREATOR.createFromParcel(source),
            source.readParcelable(OfflineStatus::class.java.classLoader)
        )
      }
      // The Idle and Finished creators can return null, so map values may be null despite this
      // unchecked cast.
      return OfflineStatus(map as Map<Expansion, DownloadState>)
    }

    override fun newArray(size: Int): Array<OfflineStatus?> = arrayOfNulls(size)
  }

  companion object CREATOR : Parcelable.Creator<OfflineStatus> by OfflineStatusCreator()
}
