/*
 * Carries a download request (expansions plus two flags) across a Parcel. writeToParcel emits the
 * list count, each Expansion, then the two flags as ints. The private creator reads them back in
 * that same order, so any change to one side must be mirrored in the other.
 */
package app.download

import android.os.Parcel
import android.os.Parcelable
import calculator.player.ParcelUtils
import model.Expansion

data class DownloadRequest(
    val expansion: List<Expansion>,
    val includeHiRes: Boolean,
    val wifiOnly: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes the list size, then yields its elements
    for (expansion1 in ParcelUtils.writeSizeAndIterate(expansion, dest)) {
      (expansion1 as Expansion).writeToParcel(dest, 0)
    }
    dest.writeInt(if (includeHiRes) 1 else 0)
    dest.writeInt(if (wifiOnly) 1 else 0)
  }

  private class DownloadRequestCreator : Parcelable.Creator<DownloadRequest> {
    override fun createFromParcel(source: Parcel): DownloadRequest {
      // This leading int is the element count; for example, 3 means three Expansions follow before
      // the two flag ints.
      val count = source.readInt()
      val expansion = ArrayList<Expansion>(count)
      repeat(count) {
        expansion.add(Expansion.CREATOR.createFromParcel(source))
      }
      // Any nonzero int reads as true, matching the 1/0 encoding used on write.
      val includeHiRes = source.readInt() != 0
      val wifiOnly = source.readInt() != 0
      return DownloadRequest(
          expansion, includeHiRes, wifiOnly
      )
    }

    override fun newArray(size: Int): Array<DownloadRequest?> = arrayOfNulls(size)
  }

  companion object CREATOR : Parcelable.Creator<DownloadRequest> by DownloadRequestCreator()
}
