/*
 * Models an expansion's offline download as one of four Parcelable states: in progress with
 * optional progress, cached with size and counts, idle, or finished. Each subclass writes only its
 * own fields and has its own CREATOR. No subclass tag is written here, so the reader must learn
 * which subclass to expect from elsewhere, such as the class name Parcel.writeParcelable records.
 * The two objects write a single marker int and map it back to their shared instance.
 */
package app.download

import android.os.Parcel
import android.os.Parcelable

sealed class DownloadState : Parcelable {
  data class Downloading(
      val progress: Float? = null
  ) : DownloadState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // A presence flag precedes the float so that null survives the round trip: progress 0.5
      // writes 1 then 0.5, while null writes just 0.
      if (progress != null) {
        dest.writeInt(1)
        dest.writeFloat(progress)
      } else {
        dest.writeInt(0)
      }
    }

    private class DownloadingCreator : Parcelable.Creator<Downloading> {
      override fun createFromParcel(source: Parcel): Downloading =
          Downloading(if (source.readInt() != 0) source.readFloat() else null)

      override fun newArray(size: Int): Array<Downloading?> = arrayOfNulls(size)
    }

    companion object CREATOR : Parcelable.Creator<Downloading> by DownloadingCreator()
  }

  data class Cached(
      val totalSizeInBytes: Long,
      val cardCount: Int,
      val normalImageCount: Int,
      val hiResImageCount: Int
  ) : DownloadState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The field order must match the read order in CachedCreator: one long, then three ints.
      dest.writeLong(totalSizeInBytes)
      dest.writeInt(cardCount)
      dest.writeInt(normalImageCount)
      dest.writeInt(hiResImageCount)
    }

    private class CachedCreator : Parcelable.Creator<Cached> {
      override fun createFromParcel(source: Parcel): Cached = Cached(
              source.readLong(), source.readInt(), source.readInt(), source.readInt()
      )

      override fun newArray(size: Int): Array<Cached?> = arrayOfNulls(size)
    }

    companion object CREATOR : Parcelable.Creator<Cached> by CachedCreator()
  }

  object Idle : DownloadState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    private class IdleCreator : Parcelable.Creator<Idle?> {
      override fun createFromParcel(source: Parcel): Idle? {
        // writeToParcel always writes 1, so this yields the Idle instance; a zero marker would
        // give null instead.
        return if (source.readInt() != 0) Idle else null
      }

      override fun newArray(size: Int) = arrayOfNulls<Idle?>(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Idle?> = IdleCreator()
  }

  object Finished : DownloadState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }

    private class FinishedCreator : Parcelable.Creator<Finished?> {
      override fun createFromParcel(source: Parcel): Finished? {
        return if (source.readInt() != 0) Finished else null
      }

      override fun newArray(size: Int) = arrayOfNulls<Finished?>(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Finished?> = FinishedCreator()
  }
}
