package calculator.player

import android.os.Parcel

/**
 * Writes a collection's size into the parcel and hands back an iterator over it, so the caller
 * writes each element in its own way; the reader reads the size, then that many elements.
 */
object ParcelUtils {
    @JvmStatic
    fun <T> writeSizeAndIterate(items: Collection<T>, parcel: Parcel): Iterator<T> {
        parcel.writeInt(items.size)
        return items.iterator()
    }

    @JvmStatic
    fun <T> writeSizeAndIterator(items: Collection<T>, parcel: Parcel): Iterator<T> =
        writeSizeAndIterate(items, parcel)
}
